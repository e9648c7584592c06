package com.syrino.android.features.web3.constants

/**
 * JSON-RPC methods sent to a connected wallet.
 */
enum class WalletMethodCall(val method: String) {
    PERSONAL_SIGN("personal_sign"),
}
