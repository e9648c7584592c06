/*
 * Routes the about-plan fragment's UI callbacks by branch: a buy click for the selected, right or
 * left plan, setting the buy button back to idle, recording a newly chosen plan, or a secondary
 * action. The incoming value is cast to the type its branch expects.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.ui.components.LegacyButtonModel

import java.io.Serializable

class PlanFragmentConsumer<T : Any>(val fragment: BaseAboutPlanFragment<*>,
                           val branch: Int) : MNConsumer<T>, Serializable
{
    override fun acceptThrows(t: T)
    {
        when (branch)
        {
            // The buy component's own model is used, not the one handed in
            0 -> fragment.onBuyButtonClicked(fragment.buyComponent.model, fragment.selectedPlan)
            1 -> fragment.onBuyButtonClicked(t as LegacyButtonModel, fragment.rightPlan)
            2 -> fragment.buyComponent.model.markIdle()
            3 -> fragment.buyComponent.model.markIdle()
            4 -> fragment.onBuyButtonClicked(t as LegacyButtonModel, fragment.leftPlan)
            // Later branch 0 clicks buy this stored plan.
            5 -> fragment.selectedPlan = t as PlanData
            else -> fragment.onSecondaryActionClicked()
        }
    }
}
