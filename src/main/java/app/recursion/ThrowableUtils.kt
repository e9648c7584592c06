/*
 * Exposes java.lang.Throwable features as Kotlin extensions: adding and listing suppressed
 * exceptions, reading the stack trace, and capturing printStackTrace output as a String.
 */
package app.recursion

import java.io.PrintWriter
import java.io.StringWriter

fun Throwable.addSuppressed(exception: Throwable) {
    if (this !== exception) {
        // Suppressing an exception in itself is skipped
        (this as java.lang.Throwable).addSuppressed(exception)
    }
}

val Throwable.stackTrace: Array<out StackTraceElement>
    get() = (this as java.lang.Throwable).stackTrace

val Throwable.suppressedExceptions: List<Throwable>
    get() = (this as java.lang.Throwable).suppressed.asList()

fun Throwable.stackTraceToString(): String {
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    printStackTrace(pw)
    // Flushing here makes sure all printed text reaches the StringWriter before it is read.
    pw.flush()
    return sw.toString()
}
