package com.syrino.android.app.services

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Message

/**
 * A service that works through its start requests on a thread of its own: each start is read by
 * [parseMessage] into a Message, which [handleMessage] then handles on that thread. Components in
 * this process bind to it through [LocalBinder].
 */
abstract class MNService : Service() {

    /** Hands bound components the service itself. */
    inner class LocalBinder : Binder() {
        val service: MNService get() = this@MNService
    }

    private val binder = LocalBinder()
    private var workerThread: HandlerThread? = null
    private var serviceHandler: Handler? = null

    /** What onStartCommand returns, such as START_NOT_STICKY. */
    abstract fun getStartCommandFlag(): Int

    /** Handles a start request on the service's thread. */
    abstract fun handleMessage(msg: Message)

    /** Reads a start request's intent into its message, on the main thread. */
    abstract fun parseMessage(msg: Message, intent: Intent?)

    override fun onCreate() {
        super.onCreate()
        val thread = HandlerThread(javaClass.simpleName).apply { start() }
        workerThread = thread
        serviceHandler = object : Handler(thread.looper) {
            override fun handleMessage(msg: Message) = this@MNService.handleMessage(msg)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        serviceHandler?.let { handler ->
            val message = handler.obtainMessage().apply { arg1 = startId }
            parseMessage(message, intent)
            handler.sendMessage(message)
        }
        return getStartCommandFlag()
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        workerThread?.quitSafely()
        super.onDestroy()
    }
}
