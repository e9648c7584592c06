// Stand-in for the Datadog Android SDK 1.x: records and sends nothing, only the members this app calls.
package com.datadog.android.v2.core.internal.data.upload

/** The delay between uploads, lengthened after a failed batch and shortened after a sent one. */
class DataUploadRunnable(private val minDelayMs: Long = 1000, private val maxDelayMs: Long = 20_000) : Runnable {
    var currentDelayIntervalMs: Long = (minDelayMs + maxDelayMs) / 2
        private set

    override fun run() {}

    fun increaseInterval() {
        currentDelayIntervalMs = minOf(maxDelayMs, currentDelayIntervalMs * 11 / 10)
    }

    fun decreaseInterval() {
        currentDelayIntervalMs = maxOf(minDelayMs, currentDelayIntervalMs * 9 / 10)
    }
}
