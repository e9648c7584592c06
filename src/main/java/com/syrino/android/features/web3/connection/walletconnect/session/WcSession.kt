// Stand-in for a WalletConnect (v1) session: the bridge server and the wallet at its far end can't
// be had in this build, so a method call is answered with an error and no chain is ever approved.
package com.syrino.android.features.web3.connection.walletconnect.session

import org.teldevo.Session

class WcSession : Session
{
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
