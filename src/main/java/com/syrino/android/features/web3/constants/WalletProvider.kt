package com.syrino.android.features.web3.constants

/**
 * Wallet apps a wallet can be linked from; value is the provider name sent to the server and the
 * app's URI scheme.
 */
enum class WalletProvider(val value: String, private val appPackage: String) {
    METAMASK("metamask", "io.metamask"),
    COINBASE("coinbase", "org.toshi"),
    /** Any wallet app that speaks WalletConnect will do, so none is required. */
    WALLET_CONNECT("wc", ""),
    ;

    /** The wallet app that must be installed to link a wallet of this provider; empty for none. */
    fun getPackage(): String = appPackage
}
