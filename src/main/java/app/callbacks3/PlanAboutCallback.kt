/*
 * Routes one consumer call to one of three plan-about actions on the stored fragment, picked by
 * the kind fixed at construction. Kinds 0 and 1 treat the accepted item as a consumer and start a
 * NetworkPresenter request, and both the success and the error results go through wrappers built
 * around that same consumer. Any other kind ignores the item and opens a product list popup.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.payments.screens.ProductListPopup
import onboarding.callbacks2.ErrorCallbackConsumer
import app.handlers.MultiplexConsumer

import java.io.Serializable

/**
 * Loads and shows plan-about data for [fragment]; [kind] selects which action runs.
 */
class PlanAboutCallback(@JvmField val fragment: BaseAboutPlanFragment<*>, @JvmField val kind: Int) :
    MNConsumer<Any>, Serializable {
    /**
     * For kinds 0 and 1 the item must be an MNConsumer, or the cast throws ClassCastException;
     * other kinds never read it.
     */
    override fun acceptThrows(item: Any) {
        when (kind) {
            0 -> {
                val callback = item as MNConsumer<*>
                // Requests members of the fragment's bundle with its presence filter; the same
                // callback is wrapped twice with different numeric tags, once as the member-list
                // consumer and once as the CommandError consumer.
                NetworkPresenter.getBundlesMembers(
                    fragment,
                    fragment.bundle.id,
                    1,
                    10,
                    MemberQueryOptions.create(fragment.presenceFilterID),
                    ErrorCallbackConsumer(23, callback as MNConsumer<Any?>) as MNConsumer<ListData<MemberData>>,
                    ErrorCallbackConsumer(24, callback as MNConsumer<Any?>) as MNConsumer<CommandError>
                )
            }

            1 -> {
                val callback = item as MNConsumer<*>
                // Asks for bundles in the fragment's space, excluding the fragment's own bundle
                // and limited to the gate types InternalOnboarding supports.
                NetworkPresenter.getBundles(
                    fragment,
                    BundleQueryOptions()
                        .withExcludedBundleIds(longArrayOf(fragment.bundle.id))
                        .withSpaceIds(longArrayOf(fragment.space.id))
                        .withSolmeBexTypes()
                        .withInternalBundles()
                        .withSupportedGateTypes(InternalOnboarding.supportedGateTypes),
                    MultiplexConsumer(callback, fragment, 5),
                    ErrorCallbackConsumer(22, callback as MNConsumer<Any?>) as MNConsumer<CommandError>
                )
            }

            else -> {
                // Passes the fragment's bundle together with its currently selected plan.
                ProductListPopup.forBundle(fragment.bundle, fragment.selectedPlan).show()
            }
        }
    }

}
