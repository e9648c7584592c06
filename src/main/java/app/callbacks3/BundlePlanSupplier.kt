/*
 * Supplies a plan from the fragment's bundle, reading it again at each call.
 */
package app.callbacks3

import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment

class BundlePlanSupplier(val fragment: BaseAboutPlanFragment<*>,
                         val branch: Int) : () -> PlanData
{
    override fun invoke(): PlanData
    {
        return when (branch)
        {
            // Only 0 picks the first plan; any other branch gives the second.
            0 -> fragment.bundle.firstPlan
            else -> fragment.bundle.secondPlan
        }
    }
}
