package com.syrino.android.app.utils

import timber.log.Timber

/**
 * Stand-in for Firebase Performance traces, which this build does not include: stopping or
 * cancelling a monitor is only logged.
 */
object FirebaseUtils {

    @JvmStatic
    fun stopMonitor(name: String) {
        Timber.d("Monitor '$name' stopped")
    }

    @JvmStatic
    fun cancelMonitor(name: String) {
        Timber.d("Monitor '$name' cancelled")
    }
}
