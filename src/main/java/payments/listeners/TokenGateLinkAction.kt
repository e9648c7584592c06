/*
 * Passes a token gate link to AppUtil.launchBrowser, with mode 0 using the token's external URL
 * and any other mode the Etherscan link.
 */
package payments.listeners

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.web3.models.json.TokenGateData
import java.io.Serializable

class TokenGateLinkAction(val data: TokenGateData, val mode: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (mode) {
            0 -> AppUtil.launchBrowser(data.getTokenExternalUrl())
            else -> AppUtil.launchBrowser(data.getEtherscanLink())
        }
    }
}
