/*
 * Stores the wallet address and network it receives on the connector. It then schedules a
 * TaggedAction with code 1 to run after 500 ms, passing along the context and both callbacks.
 */
package app.dispatch3

import android.content.Context
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import app.user.actions.TaggedAction
import com.syrino.android.features.web3.connection.BaseWalletConnector
import java.io.Serializable

class WalletConnectCallback(
    private val connector: BaseWalletConnector,
    private val context: Context,
    private val onSuccess: MNBiConsumer<Any?, Any?>,
    private val onError: MNConsumer<Any?>?
) : MNBiConsumer<Any, Any>, Serializable {

    override fun accept(address: Any, network: Any) {
        // The casts throw ClassCastException unless address is a String and network is a Long.
        connector.address = address as String
        connector.chainId = network as Long
        AppUtil.runAfterDelay(500, TaggedAction(connector, address, context, onSuccess, onError, 1))
    }
}
