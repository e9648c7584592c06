package containerflows

import app.dispatch2.DispatchAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.ui.screens.PlaceholderFragment
import timber.log.Timber
import java.io.Serializable

/**
 * The main tab's first destination was restored once the privacy policy was accepted (kind 8);
 * the destination replaces the spinner placeholder that stood in for it, and what waits for that is registered.
 */
class ContainerPlaceholderCallback(
    private val container: MainContainerFragment,
    private val placeholder: PlaceholderFragment,
    private val kind: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        Timber.d("Main tab destination restored (placeholder shown: ${container.currentChildFragment === placeholder})")
        // DispatchAction 8: once the placeholder gives way, deferred links run and then the greeting or welcome check
        DispatchAction(container, placeholder, kind).run()
    }
}
