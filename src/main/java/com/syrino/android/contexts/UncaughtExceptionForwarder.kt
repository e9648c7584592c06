/*
 * Passes every uncaught exception, with its thread, on to MBApplication's handler.
 */
package com.syrino.android.contexts

class UncaughtExceptionForwarder : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, exception: Throwable) {
        MBApplication.handleUncaughtException(thread, exception)
    }
}
