package impressions

/** The kind-dispatched task class under the name its callers in this package use. */
typealias ImpressionRecordTask = app.runnables.ImpressionRecordTask
