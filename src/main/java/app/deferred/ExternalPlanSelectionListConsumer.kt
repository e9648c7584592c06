/*
 * Serves the external plan selection screen in two ways chosen by caseIndex: case 0 treats data as
 * a consumer and requests the intermediate network's external bundles, and any other case reacts
 * to a scroll direction.
 */
package app.deferred

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment
import onboarding.callbacks2.ErrorCallbackConsumer

import java.io.Serializable

class ExternalPlanSelectionListConsumer(
    val fragment: ExternalPlanSelectionFragment,
    val caseIndex: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(data: Any) {
        when (caseIndex) {
            0 -> {
                data as MNConsumer<Any?>
                // Both the list result and the error are wrapped in ErrorCallbackConsumer, cases 3
                // and 4, around the same consumer passed in as data.
                NetworkPresenter.getBundles(
                    fragment,
                    BundleQueryOptions().withExternalBundles(Network.intermediate(true).id),
                    @Suppress("UNCHECKED_CAST") (ErrorCallbackConsumer(
                        3,
                        data
                    ) as MNConsumer<ListData<BundleThinData>>),
                    @Suppress("UNCHECKED_CAST") (ErrorCallbackConsumer(
                        4,
                        data
                    ) as MNConsumer<CommandError>)
                )
            }
            else -> {
                data as Int
                // Only a horizontal scroll turns the body touch intercept off; other directions
                // leave it as it is.
                if (ScrollDirection.isHorizontal(data)) {
                    fragment.toggleBodyTouchIntercept(false)
                }
            }
        }
    }
}
