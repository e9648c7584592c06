package listeners

/** The collection screen's settings-icon handler (kind 23) stands in ComposableSwitchLambda. */
typealias DismissListener = app.ui.lambda.ComposableSwitchLambda
