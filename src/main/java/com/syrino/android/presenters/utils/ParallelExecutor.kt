package com.syrino.android.presenters.utils

import app.actions4.SwitchAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

/**
 * Starts all its tasks at once and reports success when the last one has finished. A failing
 * task that breaks on failure reports the error at once, and the results still to come are
 * ignored; any other failure counts as finished.
 */
class ParallelExecutor {

    val tasks: MutableList<ParallelTask> = ArrayList()

    /** Tasks started and not finished yet; 0 after a break. */
    val pendingCount = AtomicInteger(0)

    fun addTask(task: ParallelTask): ParallelExecutor {
        Timber.d("Queueing Task: " + task.logMessage)
        tasks.add(task)
        return this
    }

    @JvmOverloads
    fun execute(onSuccess: MNAction, onError: MNConsumer<CommandError> = MNConsumer { }) {
        // An empty executor still reports success, so callers need no special case.
        if (tasks.isEmpty()) {
            MNCallback.safeInvoke(onSuccess)
            return
        }
        val running = tasks.toList()
        pendingCount.set(running.size)
        for (task in running) {
            // Case 26 counts the finished task down and runs onSuccess after the last one.
            val onTaskDone = SwitchAction(onSuccess, this, task, 26)
            task.execute(onTaskDone, MNConsumer { error ->
                if (task.breakOnFailure) {
                    if (pendingCount.getAndSet(0) > 0) {
                        tasks.clear()
                        MNCallback.safeInvoke(onError, error)
                    }
                } else {
                    onTaskDone.run()
                }
            })
        }
    }

    fun isEmpty(): Boolean = tasks.isEmpty()

    fun isNotEmpty(): Boolean = tasks.isNotEmpty()

    class ParallelTask(
        val logMessage: String,
        val breakOnFailure: Boolean,
        private val taskCallback: MNBiConsumer<MNAction, MNConsumer<CommandError>>
    ) {
        fun execute(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
            Timber.d("Executing Task: $logMessage")
            MNCallback.safeInvoke(taskCallback, onSuccess, onError)
        }
    }
}
