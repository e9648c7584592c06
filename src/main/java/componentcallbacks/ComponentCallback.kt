package componentcallbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.ui.components.ProgressButtonComponent
import java.io.Serializable

/** The course's progress button went busy while its link opened (kind 24); the result frees it. */
class ComponentCallback(private val button: ProgressButtonComponent, private val kind: Int) :
    MNConsumer<DeepLinkResult>, Serializable {
    override fun acceptThrows(result: DeepLinkResult) {
        button.model.markIdle()
    }
}
