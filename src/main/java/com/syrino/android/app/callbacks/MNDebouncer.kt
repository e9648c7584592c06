package com.syrino.android.app.callbacks

import android.os.Handler
import android.os.Looper
import java.io.Serializable

/**
 * Lets one call through at a time: while [loading] is set, further calls are dropped. The
 * debounced forms lock, run the call and unlock [UNLOCK_DELAY_MILLIS] later, so a double tap acts
 * once; a lockable action stays locked until [release] is called.
 */
class MNDebouncer : Serializable {

    var loading = false

    var isLocked: Boolean
        get() = loading
        set(value) { loading = value }

    var fired: Boolean
        get() = loading
        set(value) { loading = value }

    fun wasExecuted(): Boolean = loading

    fun setExecuted(executed: Boolean) { loading = executed }

    fun release() { loading = false }

    fun reset() = release()

    fun finish() = release()

    /** Releases the lock [UNLOCK_DELAY_MILLIS] from now, on the main thread. */
    fun scheduleUnlock() {
        Handler(Looper.getMainLooper()).postDelayed({ release() }, UNLOCK_DELAY_MILLIS)
    }

    private inline fun runLocked(block: () -> Unit) {
        if (loading) return
        loading = true
        try { block() } finally { scheduleUnlock() }
    }

    fun debouncedAction(action: MNAction): MNAction = MNAction { runLocked { action.run() } }

    fun lockableAction(action: MNAction): MNAction = MNAction {
        if (!loading) {
            loading = true
            action.run()
        }
    }

    /** The action is handed the unlock; the lock holds until the action calls it. */
    fun lockableAction(action: (MNAction) -> Unit): MNAction = MNAction {
        if (!loading) {
            loading = true
            action(MNAction { release() })
        }
    }

    /** The consumer is handed each value with the unlock; the lock holds until it calls it. */
    fun <T> lockableConsumer(consumer: (T, MNAction) -> Any?): MNConsumer<T> = MNConsumer { value ->
        if (!loading) {
            loading = true
            consumer(value, MNAction { release() })
        }
    }

    fun <T> debouncedConsumer(consumer: MNConsumer<T>): MNConsumer<T> = MNConsumer { value -> runLocked { consumer.accept(value) } }

    fun <A, B> debouncedBiConsumer(consumer: MNBiConsumer<A, B>): MNBiConsumer<A, B> =
        MNBiConsumer { a, b -> runLocked { consumer.accept(a, b) } }

    fun <T> debouncedLambda(lambda: (T) -> Unit): (T) -> Unit = { value -> runLocked { lambda(value) } }

    companion object {
        const val UNLOCK_DELAY_MILLIS = 500L
    }
}
