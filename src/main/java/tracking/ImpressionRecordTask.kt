package tracking

/** The kind-dispatched task of app.runnables, under the name its Java callers use. */
class ImpressionRecordTask(target: Any, kind: Int) : Runnable by app.runnables.ImpressionRecordTask(target, kind)
