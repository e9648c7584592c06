// Stand-in for linking a wallet through the Coinbase Wallet app and its SDK, which this build
// can't reach: asking for the address or a signature reports an error to the caller.
package com.syrino.android.features.web3.connection.coinbase

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.connection.model.SiweMessage

class CoinbaseConnector : BaseWalletConnector()
{
    override fun createMessage(address: String, chainId: Long) = SiweMessage(address = address, chainId = chainId)

    override fun personalSign(address: String, message: String, onSuccess: MNConsumer<String>, onError: MNConsumer<CommandError>)
    {
        onError.accept(CommandError.genericClientError(UNAVAILABLE))
    }

    override fun requestAddress(onSuccess: MNBiConsumer<String, Long>, onError: MNConsumer<Throwable>?)
    {
        onError?.accept(IllegalStateException(UNAVAILABLE))
    }

    companion object
    {
        const val UNAVAILABLE = "Coinbase Wallet is not available in this build"
    }
}
