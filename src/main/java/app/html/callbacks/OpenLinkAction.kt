/*
 * Opens a link either in an external web UI or through the component's link handler, if one is
 * set.
 */
package app.html.callbacks

import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.HtmlComponent

class OpenLinkAction(val external: Boolean, val url: String, val component: HtmlComponent) : () -> Unit {
    override fun invoke() {
        if(external) {
            WebUiNavigator.external(url = url).show()
        } else {
            component.linkHandler?.accept(url)
        }
    }
}
