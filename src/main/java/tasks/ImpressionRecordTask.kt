package tasks

/** The one impression/deferred task class; callers of this package use it under this name. */
typealias ImpressionRecordTask = app.runnables.ImpressionRecordTask

/** The kind-dispatched chat runnable under the name its callers use. */
typealias ChatRunnable = app.ui.async.ChatRunnable
