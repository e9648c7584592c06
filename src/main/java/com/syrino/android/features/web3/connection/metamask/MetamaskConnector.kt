/*
 * Reuses the WalletConnect connector unchanged and overrides only the provider prefix, which
 * becomes the MetaMask scheme followed by "://wc?uri=".
 */
package com.syrino.android.features.web3.connection.metamask

import android.content.Context
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import com.syrino.android.features.web3.constants.WalletProvider

class MetamaskConnector(context: Context) : WalletConnectConnector(context) {

    override fun createProviderPrefix() = "${WalletProvider.METAMASK.value}://wc?uri="
}
