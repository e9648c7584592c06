package com.syrino.android.features.web3.connection.walletconnect.session

import android.content.Context

/**
 * What a WalletConnect session says about this app to the wallet (its peer meta), and the bridge
 * it goes through.
 */
class WalletConnectConfig(
    val context: Context,
    val proxyUri: String,
    appurl: String,
    appName: String,
    appDesc: String,
)
{
    val peerName: String = appName
    val peerUrl: String = appurl
    val peerDescription: String = appDesc
    val peerIcons: List<String> = emptyList()
}
