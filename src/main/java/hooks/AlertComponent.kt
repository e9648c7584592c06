package hooks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.webui.WebJSHooks
import java.io.Serializable

/**
 * A tap on the header's right item that the web page set (5 its text button, 6 its icon): the
 * page's header button handler is called.
 */
class AlertComponent(private val hooks: WebJSHooks, private val kind: Int) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(gutter: Any) {
        hooks.jsFunctions.handleHeaderButton()
    }
}
