/*
 * Sends each log line through Timber, keeps a local history of it and can report labelled events
 * to the server and Crashlytics. When MNDebugTree is planted, it first stores every line in the
 * history, then prints to the debug output only in debug config. In that output, verbose lines
 * appear only while verboseLogsEnabled is set. RetrofitLog passes HTTP log text into the same
 * Timber path at debug priority. The companion object holds the shared flag and the helpers that
 * the trees and callers use.
 */
package com.syrino.android.presenters.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrino.android.app.managers.Config
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.data.json.body.ServerLogBody
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.presenters.storage.DBPresenter
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Date

/** Central class for all system logs, of all varieties */
class Log
{
    // Each value is the label string that toServer sends in ServerLogBody.
    enum class Label(val value: String)
    {
        INCONSISTENT_NETWORK("inconsistent_network"),
        EMPTY_APP_CONFIG("empty_app_config"),
        DEEP_LINK_ERROR("deep_link_error"),
        USER_TOKEN("user_token"),
        UNEXPECTED_FAULT("unexpected_fault"),
        UNEXPECTED_LIVESTREAM_LOG_RESPONSE("unexpected_livestream_log_response"),
        LIVESTREAM_PREVIEW_RETRY_LIMIT_EXCEEDED("livestream_preview_retry_limit_exceeded")
    }

    class MNDebugTree : Timber.DebugTree()
    {
        override fun log(
            priority: Int,
            tag: String?,
            message: String,
            t: Throwable?
        )
        {
            // History is written before the debug check, so non-debug builds still store every
            // line, including verbose lines that are never printed.
            logToHistory(priority, tag, message)

            if (!Config.isDebug()) return
            // Verbose lines depend on verboseLogsEnabled, while every other priority is always
            // printed in debug config.
            if (priority == android.util.Log.VERBOSE)
            {
                when (verboseLogsEnabled)
                {
                    true -> super.log(priority, tag, message, t)
                    false -> return
                }
            }
            else
            {
                super.log(priority, tag, message, t)
            }
        }
    }

    class RetrofitLog : HttpLoggingInterceptor.Logger
    {
        override fun log(message: String)
        {
            Timber.d(message)
        }
    }

    companion object
    {
        @JvmStatic
        fun getStackTrace(throwable: Throwable): String
        {
            val result = StringWriter()
            // Auto-flush is on, so the whole trace has reached the StringWriter by the time its
            // buffer is read.
            val err = PrintWriter(result, true)
            throwable.printStackTrace(err)
            return result.buffer.toString()
        }

        /** A verbose line tagged with the [source]'s class name. */
        @JvmStatic
        fun v(source: Any, message: String) = Timber.tag(source.javaClass.simpleName).v(message)

        @JvmStatic
        fun toServer(label: Label, message: String)
        {
            // This goes through Timber, so with MNDebugTree planted the server message is also
            // kept in local history.
            Timber.d("Logging to Server: '$label' - '$message'")

            // Both callbacks are empty, so the result of the send is ignored and a failure is not
            // reported.
            NetworkPresenter.sendServerLog(
                null,
                ServerLogBody(label.value, message),
                { },
                { }
            )

            // The same label and message are also recorded as a non-fatal exception.
            FirebaseCrashlytics.getInstance().recordException(
                ServerLogException("'$label' - '$message'")
            )
        }

        @JvmStatic
        @JvmOverloads
        fun largeLog(
            text: String,
            vararg args: Any = emptyArray()
        )
        {
            // The message sits in a banner of two 80-character '#' rows, a lone '#', "# " plus the
            // text, a lone '#' and two more rows; for example, largeLog("id=%d", 5) gives the line
            // "# id=5".
            val result = buildString {
                append("\n").append("#".repeat(80)).append("\n")
                append("#".repeat(80)).append("\n")
                append("#").append("\n")
                // The text is run through format only when args are given, so a literal '%' in
                // plain text is kept as is.
                append("# ").appendLine(if (args.isEmpty()) text else text.format(*args))
                append("#")
                append("\n").append("#".repeat(80)).append("\n")
                append("#".repeat(80)).append("\n")
            }

            Timber.d(result)
        }

        /** Stores a timestamped copy of a log line in the local log history. */
        private fun logToHistory(priority: Int, tag: String?, message: String)
        {
            // The line is formatted as "<date> <tag> : <message>", and a null tag is printed as
            // "null".
            val date = DateTimeFormat.Fixed.LOGCAT_ENTRY.format.format(Date())
            val text = "$date $tag : $message"
            DBPresenter.addLog(LogcatEntry(text, priority))
        }

        /**
         * Whether verbose logs are passed on to the debug output.
         * @see [com.syrino.android.presenters.utils.Log.MNDebugTree.log]
         */
        var verboseLogsEnabled = false
            get() = field
            set(value)
            {
                // The value is read on every verbose log call, so a change applies to the next
                // verbose line.
                field = value
            }
    }
}
