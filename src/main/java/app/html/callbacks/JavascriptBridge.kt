/*
 * Exposes methods that page JavaScript in a WebView can call, each tied to one HtmlComponent.
 * Because WebView calls these off the UI thread, link opening is handed to the UI thread as an
 * OpenLinkAction. The load, image and video calls act on the component's model, the dialog
 * navigator or the video handler.
 */
package app.html.callbacks

import android.webkit.JavascriptInterface
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.dialogs.ViewImageDialog
import timber.log.Timber

class JavascriptBridge(val component: HtmlComponent) {
    @JavascriptInterface
    fun onWindowLoaded() {
        Timber.d("JS: Web Window Load Complete")
        component.model.onWebViewWindowLoaded?.run()
    }

    @JavascriptInterface
    fun openImage(url: String?) {
        Timber.d("JS: Opening Image for URL: %s", url)
        // The url must not be null; the !! throws otherwise.
        FragmentNavigator.showDialog(ViewImageDialog.createUsingUrl(url!!))
    }

    @JavascriptInterface
    fun openInBrowser(url: String, external: Boolean) {
        AppUtil.runOnUiThread(OpenLinkAction(external, url, component))
    }

    @JavascriptInterface
    fun openVideo(data: String?) {
        component.videoHandler?.accept(JsonConverter.deserializeVideoSourceData(data))
    }
}
