// Stand-in for the app's WalletConnect client over WalletConnectKit (see stubs/walletconnectkit):
// with no bridge to reach, no session is ever made, and asking for one reports that as an error
// status to the caller's Session.Callback.
package com.syrino.android.features.web3.connection.walletconnect.session

import dev.pinkroom.walletconnectkit.WalletConnectKit
import dev.pinkroom.walletconnectkit.WalletConnectKitConfig
import org.walletconnect.Session

class WalletConnectWrapper private constructor(val config: WalletConnectConfig, val projectId: String)
{
    class Builder(private val config: WalletConnectConfig)
    {
        fun build(projectId: String) = WalletConnectWrapper(config, projectId)
    }

    private val kit = WalletConnectKit(
        WalletConnectKitConfig(config.context, config.proxyUri, config.peerName, config.peerUrl, config.peerDescription, config.peerIcons)
    )
    private var callback: Session.Callback? = null

    /** The session with the wallet; none is ever opened here. */
    var session: Session? = null
        private set

    /** The wallet's first approved account, once a session has one. */
    val address: String?
        get() = null

    fun isSessionStored(): Boolean = kit.isSessionStored()

    fun removeSession()
    {
        kit.removeSession()
        session = null
    }

    fun createSession(callback: Session.Callback)
    {
        this.callback = callback
        requestHandshake()
    }

    fun requestHandshake()
    {
        callback?.onStatus(Session.Status.Error(IllegalStateException(WcSession.NO_BRIDGE)))
    }

    /** Opens the wallet app on the session's URI; there is none without a session. */
    fun openWallet() {}
}
