/*
 * Forwards a buy click from the plan about screen to the fragment, with the branch telling which
 * kind of model was clicked. Branch 0 takes a LegacyButtonModel and stops token-gated plans with a
 * warning toast. Branch 1 and all others take a MembershipStatusAtAGlanceModel and pass it on
 * without that check.
 */
package app.callbacks3

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.component.MembershipStatusAtAGlanceModel
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonModel

import java.io.Serializable

class PlanBuyConsumer<T : Any>(val fragment: BaseAboutPlanFragment<*>,
                      val plan: PlanData,
                      val branch: Int) : MNConsumer<T>, Serializable
{
    // Swaps the argument order and fixes branch 0, the button case.
    constructor(plan: PlanData, fragment: BaseAboutPlanFragment<*>) : this(fragment, plan, 0)

    override fun acceptThrows(t: T)
    {
        when (branch)
        {
            0 ->
            {
                if (plan.isTokenGated)
                {
                    ToastUtil.showWarning(MNString.fromStringRes(R.string.plan_not_available_on_this_platform))
                }
                else
                {
                    fragment.onBuyButtonClicked(t as LegacyButtonModel, plan)
                }
            }
            // PendingPlanAction wires branches 1 and 2 here, and both make the same call.
            1 -> fragment.onBuyButtonClicked(t as MembershipStatusAtAGlanceModel, plan)
            else -> fragment.onBuyButtonClicked(t as MembershipStatusAtAGlanceModel, plan)
        }
    }
}
