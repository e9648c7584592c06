/*
 * Loads the given string as a URL into the HTML component's WebView; both mode values make the
 * same loadUrl call.
 */
package app.html.callbacks

import com.syrino.android.ui.components.HtmlComponent

class HtmlUrlLoader(
    private val component: HtmlComponent,
    private val mode: Int
) : (String) -> Unit {
    override fun invoke(it: String) {
        when (mode) {
            0 -> component.webView.loadUrl(it)
            else -> component.webView.loadUrl(it)
        }
    }
}
