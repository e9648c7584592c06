package app.common.callbacks

/** The delayed action runnable of app.tasks, under the name its callers here import. */
typealias DelayedActionRunnable = app.tasks.DelayedActionRunnable
