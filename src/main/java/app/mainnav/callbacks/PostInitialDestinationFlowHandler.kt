package app.mainnav.callbacks

import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.deeplink.DeepLinkResult

/** Passes a deep link result on to the fragment's post initial destination flows. */
class PostInitialDestinationFlowHandler(
    private val fragment: MainContainerFragment
) : (DeepLinkResult) -> Unit {

    /**
     * Forwards each deep link result unchanged.
     */
    override fun invoke(value: DeepLinkResult) {
        this.fragment.handlePostInitialDestinationFlows(value)
    }
}
