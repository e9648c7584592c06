/*
 * Serializable callback for the internal plan selection screen, with two modes set by
 * consumerType. Mode 0 receives a callback and builds a bundle query that adds the external
 * bundles of the intermediate network. It then requests bundles with the callback wrapped in
 * ErrorCallbackConsumer tagged 11 and 12. Any other mode receives a scroll direction int and, when
 * that direction is horizontal, turns off the fragment's body touch interception.
 */
package app.onboarding.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment
import onboarding.callbacks2.ErrorCallbackConsumer
import java.io.Serializable

class BundlesLoadConsumer(
    private val fragment: InternalPlanSelectionFragment,
    private val consumerType: Int
) : MNConsumer<Any?>, Serializable {

    @Throws(Throwable::class)
    override fun acceptThrows(param: Any?) {
        when (consumerType) {
            0 -> {
                // param must implement MNConsumer or this cast throws. Its type argument is erased
                // and is not checked here.
                val callback = param as MNConsumer<Any?>
                val queryOptions = BundleQueryOptions()
                    .withExternalBundles(Network.intermediate(true).id)

                NetworkPresenter.getBundles(
                    fragment, queryOptions,
                    ErrorCallbackConsumer(11, callback) as MNConsumer<ListData<BundleThinData>>,
                    ErrorCallbackConsumer(12, callback) as MNConsumer<CommandError>
                )
            }
            else -> {
                if (ScrollDirection.isHorizontal(param as Int)) {
                    fragment.toggleBodyTouchIntercept(false)
                }
            }
        }
    }
}
