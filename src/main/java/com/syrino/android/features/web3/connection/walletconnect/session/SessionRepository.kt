package com.syrino.android.features.web3.connection.walletconnect.session

import android.content.Context
import org.walletconnect.Session
import org.walletconnect.impls.WCSessionStore

/**
 * The WalletConnect session of this app and the account it connected; nothing is connected until
 * a wallet approves a session (with no bridge in this build, none does).
 */
class SessionRepository(
    val context: Context,
    val payloadAdapter: Session.PayloadAdapter,
    val storage: WCSessionStore,
    val transporter: Session.Transport.Builder,
    val config: WalletConnectConfig,
)
{
    var session: WcSession? = null

    /** The wallet's first approved account. */
    val address: String?
        get() = session?.accounts?.firstOrNull()
}
