// Stand-in for the WalletConnect v1 Kotlin client library's OkHttpTransport: a web socket to the bridge that sends and receives its messages, only the members this app calls.
package org.walletconnect.impls

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.walletconnect.Session

/**
 * Session transport over an OkHttp web socket to the bridge: each message goes out as one JSON
 * text frame (topic, type, payload), and frames that come in are handed to messageHandler.
 */
class OkHttpTransport(
    private val client: OkHttpClient,
    private val serverUrl: String,
    private val statusHandler: (Session.Transport.Status) -> Unit,
    private val messageHandler: (Session.Transport.Message) -> Unit,
    moshi: Moshi
) : Session.Transport, WebSocketListener() {

    private val adapter = moshi.adapter(Session.Transport.Message::class.java)
    private val lock = Any()
    private var socket: WebSocket? = null
    private var connected = false
    /** Messages sent before the socket opened; they go out once it is open. */
    private val queue = mutableListOf<Session.Transport.Message>()

    override fun isConnected(): Boolean = connected

    override fun connect(): Boolean = synchronized(lock) {
        if (socket == null) {
            socket = client.newWebSocket(Request.Builder().url(serverUrl).build(), this)
            return false
        }
        true
    }

    override fun send(message: Session.Transport.Message) {
        synchronized(lock) {
            if (!connected) {
                queue.add(message)
                connect()
                return
            }
        }
        socket?.send(adapter.toJson(message))
    }

    override fun close() {
        socket?.close(1000, null)
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        val pending = synchronized(lock) {
            connected = true
            queue.toList().also { queue.clear() }
        }
        statusHandler(Session.Transport.Status.Connected)
        pending.forEach { webSocket.send(adapter.toJson(it)) }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        try {
            adapter.fromJson(text)?.let(messageHandler)
        } catch (e: Exception) {
            statusHandler(Session.Transport.Status.Error(e))
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        statusHandler(Session.Transport.Status.Error(t))
        disconnected()
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        disconnected()
    }

    private fun disconnected() {
        synchronized(lock) {
            socket = null
            connected = false
        }
        statusHandler(Session.Transport.Status.Disconnected)
    }

    class Builder(private val client: OkHttpClient, private val moshi: Moshi) : Session.Transport.Builder {
        override fun build(
            url: String,
            statusHandler: (Session.Transport.Status) -> Unit,
            messageHandler: (Session.Transport.Message) -> Unit
        ): Session.Transport = OkHttpTransport(client, url, statusHandler, messageHandler, moshi)
    }
}
