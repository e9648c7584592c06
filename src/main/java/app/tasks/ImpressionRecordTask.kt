package app.tasks

/** The one impression/deferred task class, under the name that this package's callers import. */
typealias ImpressionRecordTask = app.runnables.ImpressionRecordTask
