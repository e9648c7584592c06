// Stand-in for the WalletConnect v1 Kotlin client library's Session (org.walletconnect): its interfaces and types and nullOnThrow, no session itself; only the members this app calls.
package org.walletconnect

/**
 * A WalletConnect session with a wallet: method calls go to the wallet, and its answers and the
 * session's status changes come back to the registered callbacks.
 */
interface Session {

    /** Sends a call to the wallet; callback gets the wallet's response to it. */
    fun performMethodCall(call: MethodCall, callback: ((MethodCall.Response) -> Unit)? = null)

    interface Callback {
        fun onStatus(status: Status)
        fun onMethodCall(call: MethodCall)
    }

    sealed class Status {
        object Connected : Status()
        object Disconnected : Status()
        object Approved : Status()
        object Closed : Status()
        data class Error(val throwable: Throwable) : Status()
    }

    /** Name, URL, description and icons of a session's peer. */
    data class PeerMeta(
        val name: String? = null,
        val url: String? = null,
        val description: String? = null,
        val icons: List<String>? = null
    )

    data class PeerData(val id: String, val meta: PeerMeta?)

    /** What the wallet answered to a session request or update. */
    data class SessionParams(
        val approved: Boolean,
        val chainId: Long?,
        val accounts: List<String>?,
        val peerData: PeerData?
    )

    /** Turns method calls into the encrypted payloads the bridge carries, and back. */
    interface PayloadAdapter {
        fun parse(payload: String, key: String): MethodCall
        fun prepare(data: MethodCall, key: String): String
    }

    /** The link to the bridge that carries the session's messages. */
    interface Transport {
        fun isConnected(): Boolean
        /** Opens the link if it is not open; true when it was already connected. */
        fun connect(): Boolean
        fun send(message: Message)
        fun close()

        interface Builder {
            fun build(url: String, statusHandler: (Status) -> Unit, messageHandler: (Message) -> Unit): Transport
        }

        sealed class Status {
            object Connected : Status()
            object Disconnected : Status()
            data class Error(val throwable: Throwable) : Status()
        }

        data class Message(val topic: String, val type: String, val payload: String)
    }

    /** A transport failure, as a session reports it to its callbacks. */
    class TransportError(cause: Throwable) : RuntimeException("Transport error", cause)

    sealed class MethodCall(val id: Long) {
        class SendTransaction(
            id: Long,
            val from: String,
            val to: String,
            val data: String,
            val nonce: String?,
            val gasPrice: String?,
            val value: String,
            val gasLimit: String?
        ) : MethodCall(id)

        class Custom(id: Long, val method: String, val params: List<*>?) : MethodCall(id)

        class Response(id: Long, val result: Any?, val error: Error? = null) : MethodCall(id)

        data class Error(val code: Long, val message: String)
    }
}

/** The function's result, or null if it throws. */
inline fun <T> nullOnThrow(func: () -> T): T? = try {
    func()
} catch (e: Exception) {
    null
}
