package com.syrino.android.features.debug

import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.presenters.storage.DBPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

/**
 * Debugging aids: stack traces for log lines and the logs that bug reports attach.
 */
object DebugHelper {
    /** Frames kept by getShortStackTrace. */
    private const val SHORT_TRACE_FRAMES = 8

    /** The view that holds the app's fragments, for debug tools that draw over it. */
    @JvmStatic
    var debugContainer: WeakReference<ViewGroup>? = null
        private set

    @JvmStatic
    fun initDebugView(container: ViewGroup) {
        debugContainer = WeakReference(container)
    }

    /** The caller's stack, one frame a line, without this helper's own frames. */
    @JvmStatic
    fun getStackTrace(): String = callerFrames().joinToString("\n") { "\tat $it" }

    @JvmStatic
    fun getShortStackTrace(): String = callerFrames().take(SHORT_TRACE_FRAMES).joinToString("\n") { "\tat $it" }

    private fun callerFrames(): List<StackTraceElement> =
        Thread.currentThread().stackTrace.dropWhile {
            it.className.startsWith("java.lang.Thread") || it.className.startsWith("dalvik.") ||
                it.className == DebugHelper::class.java.name
        }

    /** This process's logcat buffer as text; empty where logcat can't be read. */
    @JvmStatic
    fun getLogs(): String = try {
        val process = Runtime.getRuntime().exec(arrayOf("logcat", "-d", "--pid=" + android.os.Process.myPid()))
        process.inputStream.bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        ""
    }

    /** The log lines stored in the app's database, one a line, handed over on the main thread. */
    @JvmStatic
    fun logsFromDB(onSuccess: MNConsumer<String>) {
        DBPresenter.database.logcatDao().getLogs()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ logs -> onSuccess.accept(logs.joinToString("\n") { "${it.priority} ${it.message}" }) }, {})
    }
}
