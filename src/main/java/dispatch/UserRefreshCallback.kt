package dispatch

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import java.io.Serializable

/**
 * The refreshed user is checked for a greeting (kind 7): the consumer gets whether a greeting or
 * welcome popup was scheduled.
 */
class UserRefreshCallback(
    private val container: MainContainerFragment,
    private val onGreetingChecked: MNConsumer<Any>,
    private val kind: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        if (container.isAdded) onGreetingChecked.accept(MainContainerFragment.showGreetingPopupIfEligible())
    }
}
