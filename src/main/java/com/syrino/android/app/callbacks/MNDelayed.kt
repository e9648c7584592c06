package com.syrino.android.app.callbacks

import android.os.Handler
import android.os.Looper

/**
 * Runs [action] on the main thread [delayMillis] after start; cancel drops a pending run, so
 * cancel then start restarts the timer.
 */
class MNDelayed(private val delayMillis: Long, private val action: () -> Unit) {

    private val handler = Handler(Looper.getMainLooper())
    private val runnable = Runnable { action() }

    fun start() {
        handler.postDelayed(runnable, delayMillis)
    }

    fun run() = start()

    fun cancel() {
        handler.removeCallbacks(runnable)
    }
}
