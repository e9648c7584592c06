/*
 * Runs queued asynchronous tasks in order, starting each only after the previous one calls its
 * success or error callback. execute takes the task at nextIndex and is called again from that
 * task's callbacks until the index passes the end, then onSuccess runs. An error from a task with
 * breakOnFailure ends the chain through onError; other errors are passed over.
 */
package com.syrino.android.presenters.utils

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber

public class ChainedExecutor {

    val tasks: MutableList<ChainedTask>
    val nextIndex = AtomicInteger(0)

    constructor() {
        tasks = ArrayList()
    }

    public fun addTask(task: ChainedTask) : ChainedExecutor {
        Timber.d("Queueing Task: " + task.logMessage)
        tasks.add(task)
        return this
    }

    @JvmOverloads
    public fun execute(onSuccess: MNAction,
               onError: MNConsumer<CommandError> = MNConsumer { }) {
        if (tasks.isEmpty()) {
            Timber.w("Task Chain Empty!")
            MNCallback.safeInvoke(onSuccess)
            return
        }

        // getAndIncrement advances the index before the task runs, so the callbacks compare the
        // next index with tasks.size: with 2 tasks, after task 0 it is 1 and task 1 runs, after
        // task 1 it is 2 and onSuccess runs.
        val task = tasks[nextIndex.getAndIncrement()]
        task.execute(
                MNAction {
                    // Continue with the next task, or finish once all have run
                    if (nextIndex.get() < tasks.size) {
                        execute(onSuccess, onError)
                    } else {
                        MNCallback.safeInvoke(onSuccess)
                    }
                },
                MNConsumer<CommandError> { error ->
                    if (task.breakOnFailure) {
                        MNCallback.safeInvoke(onError, error)
                    } else if (nextIndex.get() < tasks.size) {
                        execute(onSuccess, onError)
                    } else {
                        MNCallback.safeInvoke(onSuccess)
                    }
                })
    }

    public class ChainedTask(logMessage: String,
                             breakOnFailure: Boolean,
                             private val taskCallback :MNBiConsumer<MNAction, MNConsumer<CommandError>>) {

        val logMessage = logMessage

        val breakOnFailure = breakOnFailure

        public fun execute(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
            Timber.d("Executing Task: " + logMessage)
            // The chain moves on only when taskCallback calls one of the callbacks it is given.
            MNCallback.safeInvoke(taskCallback, onSuccess, onError)
        }
    }

    public fun isEmpty() : Boolean {
        return tasks.isEmpty()
    }
    public fun isNotEmpty() : Boolean {
        return !tasks.isEmpty()
    }
}
