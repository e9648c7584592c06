package actions

/** The id-dispatched UI action under the name its callers use. */
typealias SelectorAction = app.callbacks2.UiActionDispatcher
