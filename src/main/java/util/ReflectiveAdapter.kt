package util

/** Throwable handling of the service runner. */
object ReflectiveAdapter {
    /** An interruption that is caught is not swallowed: the thread's interrupt flag is set again. */
    @JvmStatic
    fun handleThrowable(th: Throwable) {
        if (th is InterruptedException) Thread.currentThread().interrupt()
    }
}
