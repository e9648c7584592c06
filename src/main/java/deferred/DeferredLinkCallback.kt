package deferred

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import timber.log.Timber
import java.io.Serializable

/** The outcome of a deferred deep link handed on after session activation (kind 9): it is logged. */
class DeferredLinkCallback(private val kind: Int) : MNConsumer<DeepLinkResult>, Serializable {
    override fun acceptThrows(result: DeepLinkResult) {
        Timber.d("Deferred link handled, success: ${result.isSuccess}")
    }
}
