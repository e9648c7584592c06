package app.chat

import com.syrino.android.app.callbacks.MNAction

/** The action run after a conversation's mute state was changed. */
typealias MuteSuccessAction = MNAction
