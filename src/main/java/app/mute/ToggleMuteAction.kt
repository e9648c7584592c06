package app.mute

/**
 * The post menu's mute toggle is TaggedDialogAction's post-mute branch (any type index other than
 * 0 and 1): progress counter, post card, new mute state, then the dismiss consumer.
 */
typealias ToggleMuteAction = app.user.actions.TaggedDialogAction
