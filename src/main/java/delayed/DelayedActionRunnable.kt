package delayed

import java.io.Serializable

/** The type-dispatched delayed runnable of app.tasks, under the name its Java callers use. */
class DelayedActionRunnable(first: Any?, second: Any?, type: Int) :
    Runnable by app.tasks.DelayedActionRunnable(first, second, type), Serializable
