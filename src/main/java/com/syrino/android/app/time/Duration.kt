package com.syrino.android.app.time

/** Conversions between time units. */
object Duration {
    @JvmStatic
    fun secondsToHours(seconds: Int): Double = seconds / 3600.0
}
