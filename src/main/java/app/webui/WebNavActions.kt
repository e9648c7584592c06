/*
 * Each instance is one bottom-bar button callback bound to a fragment and an action index, and it
 * reads the fragment's webView anew on every call.
 */
package app.webui

import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.models.utils.UrlUtil

// Bottom bar actions: 0 back, 1 forward, 2 open the current URL, otherwise reload.
class WebNavActions(val fragment: WebFragment, val action: Int) : Function0<Unit> {
    override fun invoke() {
        performAction()
    }

    private fun performAction() {
        val webView = this.fragment.webView
        when (this.action) {
            0 -> {
                webView.goBack()
            }
            1 -> {
                webView.goForward()
            }
            2 -> {
                // The current URL goes to UrlUtil.handleUrl, not back into the WebView.
                UrlUtil.handleUrl(webView.getUrl())
            }
            else -> {
                webView.reload()
            }
        }
    }
}
