/*
 * Turns values delivered to the web screen into actions on its WebFragment. The mode fixed at
 * construction decides how the value is cast, so a value of the wrong type for that mode fails
 * with a ClassCastException. Modes 0 and 3 take a Boolean and, when it is false, step the WebView
 * back or fall back to FragmentNavigator. Mode 1 loads the target URL, and mode 2 or a failed deep
 * link shows the load error.
 */
package app.webui

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.models.utils.UrlUtil
import java.io.Serializable
import timber.log.Timber

// Handles the web screen's callbacks; the mode selects which one.
class WebCallbackConsumer<T>(val fragment: WebFragment, val mode: Int) : MNConsumer<T>, Serializable {
    override fun acceptThrows(it: T) {
        when (mode) {
            0 -> {
                if (!(it as Boolean)) {
                    val webView = this.fragment.webView
                    if (webView.canGoBack()) {
                        Timber.d("Going back to previous WebUI screen")
                        webView.goBack()
                    } else {
                        Timber.d("No WebUI screen to go back too, invoking handleBackPressed()")
                        FragmentNavigator.handleBackPressed()
                    }
                }
            }
            1 -> {
                // The String value fills the placeholder in the payload's target URL before the
                // page is loaded with headers.
                this.fragment.loadUrlWithHeaders(UrlUtil.fillPlaceholderMuat(this.fragment.payload.targetUrl, it as String))
            }
            2 -> {
                val error = it as CommandError
                Timber.d("Aborting Web UI Launch: Authorization Failure: " + error.message)
                WebFragment.showLoadError(this.fragment)
            }
            3 -> {
                if (!(it as Boolean)) {
                    val webView = this.fragment.webView
                    if (webView.canGoBack()) {
                        Timber.d("Navigating Web UI Back...")
                        webView.goBack()
                        // Mode 3 refreshes the back icon after going back and when the value is
                        // true, but not when the screen is popped.
                        this.fragment.updateBackIcon()
                    } else {
                        Timber.d("Popping Web UI...")
                        FragmentNavigator.handleBackPressed()
                    }
                } else {
                    this.fragment.updateBackIcon()
                }
            }
            else -> {
                // Every mode other than 0 to 3 lands here, including the 4 used by
                // DeepLinkInvoker, and expects a DeepLinkResult.
                val result = it as DeepLinkResult
                if (!result.isSuccess) {
                    Timber.d("Failed to handle the deep link: ${result.originalError}")
                    WebFragment.showLoadError(this.fragment)
                } else {
                    this.fragment.bypassBackGuard = true
                }
            }
        }
    }
}
