// Stand-in for a WalletConnect (v1) session: the bridge server and the wallet at its far end can't
// be had in this build, so a method call is answered with an error and no chain is ever approved.
package com.syrino.android.features.web3.connection.walletconnect.session

import app.walletconnect.internal.ErrorStatusNotifier
import app.walletconnect.internal.MethodCallNotifier
import app.walletconnect.internal.TransportStatusNotifier
import org.walletconnect.Session
import org.walletconnect.nullOnThrow
import org.walletconnect.types.extractPeerData
import org.walletconnect.types.toStringList
import kotlin.jvm.internal.Ref

class WcSession(private val payloadAdapter: Session.PayloadAdapter? = null, private val key: String = "") : Session
{
    private val callbacks = mutableSetOf<Session.Callback>()

    /** The wallet's session id, name and accounts, as its last answer gave them. */
    var peerId: String? = null
    var peerMeta: Session.PeerMeta? = null
    var accounts: List<String>? = null

    fun addCallback(callback: Session.Callback)
    {
        callbacks.add(callback)
    }

    fun notifyCallbacks(notifier: (Session.Callback) -> Unit)
    {
        callbacks.toList().forEach(notifier)
    }

    fun notifyError(e: Exception)
    {
        notifyCallbacks(ErrorStatusNotifier(e))
    }

    /** Stores the updated session; this stand-in keeps no session store, so it lasts only in memory. */
    fun onSessionUpdated() {}

    /** A status of the bridge's link reaches the callbacks as the session's status. */
    fun handleStatus(status: Session.Transport.Status)
    {
        notifyCallbacks(TransportStatusNotifier(status))
    }

    /** A message from the bridge is decrypted into the wallet's call and handed to the callbacks. */
    fun handleMessage(message: Session.Transport.Message)
    {
        val call = nullOnThrow { payloadAdapter?.parse(message.payload, key) } ?: return
        val ref = Ref.ObjectRef<Session.MethodCall>()
        ref.element = call
        notifyCallbacks(MethodCallNotifier(ref))
    }

    /** The wallet's answer to a session request; "approved" must be there. */
    fun extractSessionParams(map: Map<*, *>): Session.SessionParams?
    {
        val approved = map["approved"] as? Boolean ?: throw IllegalArgumentException("approved missing")
        @Suppress("UNCHECKED_CAST")
        val values = map as Map<String, Any?>
        return Session.SessionParams(
            approved,
            (map["chainId"] as? Number)?.toLong(),
            nullOnThrow { (map["accounts"] as? List<*>)?.toStringList() },
            nullOnThrow { values.extractPeerData() }
        )
    }

    /** The chain the wallet approved; -1 until a wallet approves one. */
    var chainId: Long = -1
        private set

    fun setChainId(chainId: Long?)
    {
        this.chainId = chainId ?: -1
    }

    override fun performMethodCall(call: Session.MethodCall, callback: ((Session.MethodCall.Response) -> Unit)?)
    {
        callback?.invoke(Session.MethodCall.Response(call.id, null, Session.MethodCall.Error(NO_BRIDGE_CODE, NO_BRIDGE)))
    }

    companion object
    {
        const val NO_BRIDGE = "No WalletConnect bridge is reachable in this build"
        const val NO_BRIDGE_CODE = -32000L
    }
}
