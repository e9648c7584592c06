package com.syrino.android.features.web3.constants

/**
 * Wallet apps a wallet can be linked from; value is the provider name sent to the server and the
 * app's URI scheme.
 */
enum class WalletProvider(val value: String) {
    METAMASK("metamask"),
    COINBASE("coinbase"),
    WALLET_CONNECT("wc"),
}
