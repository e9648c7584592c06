package com.syrino.android.features.web3.connection.walletconnect.session

import android.content.Context
import app.walletconnect.internal.MoshiFactory
import app.walletconnect.internal.OkHttpTransportFactory
import app.walletconnect.internal.SessionRepositoryFactory
import app.walletconnect.internal.WalletConnectServiceFactory
import com.squareup.moshi.Moshi
import org.walletconnect.Session
import org.walletconnect.impls.WCSessionStore
import java.io.File

/** Builds the WalletConnect session's parts once each, when first asked for. */
class WalletConnectModule(val context: Context, val config: WalletConnectConfig)
{
    val moshi: Moshi by lazy(MoshiFactory)

    /** Where the sessions are stored between runs. */
    val file: File by lazy { File(context.filesDir, "session_store.json") }

    val payloadAdapter: Session.PayloadAdapter by lazy { WalletConnectServiceFactory(this, 0)() as Session.PayloadAdapter }

    val storage: WCSessionStore by lazy { WalletConnectServiceFactory(this, 1)() as WCSessionStore }

    val transporter: Session.Transport.Builder by lazy(OkHttpTransportFactory(this))

    val sessionRepository: SessionRepository by lazy(SessionRepositoryFactory(context, this, config))

}
