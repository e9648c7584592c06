// Stand-in for the Datadog Android SDK 1.x: records and sends nothing, only the members this app calls.
package com.datadog.android.rum

/** A RUM monitor whose sessions record nothing. */
interface RumMonitor {
    fun stopSession()

    class Builder {
        fun build(): RumMonitor = object : RumMonitor {
            override fun stopSession() {}
        }
    }
}

object GlobalRum {
    private var monitor: RumMonitor? = null

    @JvmStatic
    fun registerIfAbsent(monitor: RumMonitor): Boolean {
        if (this.monitor != null) return false
        this.monitor = monitor
        return true
    }

    @JvmStatic
    fun isRegistered(): Boolean = monitor != null

    @JvmStatic
    fun get(): RumMonitor = monitor ?: RumMonitor.Builder().build()
}
