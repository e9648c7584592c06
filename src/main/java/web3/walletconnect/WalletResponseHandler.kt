/*
 * Serves as the callback for a WalletConnect method-call response. Each response is handed to the
 * connector's onResponse, together with the stored request id and the success and failure
 * consumers.
 */
package web3.walletconnect

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import org.walletconnect.Session

class WalletResponseHandler(
    private val connector: WalletConnectConnector,
    private val requestId: Long,
    private val successConsumer: MNConsumer<String>,
    private val failureConsumer: MNConsumer<CommandError>,
) : (Session.MethodCall.Response) -> Unit {
    override fun invoke(response: Session.MethodCall.Response) {
        connector.onResponse(requestId, response, successConsumer, failureConsumer)
    }
}
