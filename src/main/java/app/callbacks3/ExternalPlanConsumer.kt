/*
 * Handles two actions on the external plan about screen. Branch 0 asks for members of the
 * fragment's bundle with the hosts_moderators query option, and hands both the member list and any
 * CommandError to ErrorCallbackConsumer wrappers around the incoming value. Every other branch
 * shows the product list popup for the bundle, with the fragment's selected plan passed in.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.ProductListPopup

import onboarding.callbacks2.ErrorCallbackConsumer

import java.io.Serializable

class ExternalPlanConsumer<T : Any>(val fragment: ExternalPlanAboutFragment,
                           val branch: Int) : MNConsumer<T>, Serializable
{
    override fun acceptThrows(t: T)
    {
        when (branch)
        {
            // The input itself must be an MNConsumer here; both wrappers hold the same one and
            // differ only by their codes, 20 and 21.
            0 -> NetworkPresenter.getBundlesMembers(fragment,
                                                    fragment.bundle.id,
                                                    1,
                                                    10,
                                                    MemberQueryOptions.create("hosts_moderators"),
                                                    ErrorCallbackConsumer(20, t as MNConsumer<Any?>) as MNConsumer<ListData<MemberData>>,
                                                    ErrorCallbackConsumer(21, t) as MNConsumer<CommandError>)
            else -> ProductListPopup.forBundle(fragment.bundle, fragment.selectedPlan).show()
        }
    }
}
