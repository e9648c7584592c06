package app.discovery

import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel

/** Function that should be passed as callbacks for lambdas
 * in DiscoveryFragment
 *
 * @param fragment the parent fragment
 */
class DiscoveryBroadcastAction (
    private val fragment: DiscoveryFragment
): (IconGutterModel) -> Unit {
    /**
     * The model is not used; the broadcast always starts for the fragment's current space.
     */
    override fun invoke(model: IconGutterModel) {
        LiveBroadcastActivity.startForCaster(fragment.space)
    }
}
