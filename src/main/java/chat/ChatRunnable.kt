package chat

/** The one kind-dispatched runnable; callers of this package use it under this name. */
typealias ChatRunnable = app.ui.async.ChatRunnable
