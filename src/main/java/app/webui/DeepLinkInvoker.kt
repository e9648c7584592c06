/*
 * Passes a fixed link to DeepLinkManager with true and sends the outcome to WebCallbackConsumer
 * mode 4, which handles deep-link results.
 */
package app.webui

import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.features.webui.screens.WebFragment

class DeepLinkInvoker(val fragment: WebFragment, val link: String) : Function0<Unit> {
    override fun invoke() {
        DeepLinkManager.handleLink(this.link, true, WebCallbackConsumer(this.fragment, 4))
    }
}
