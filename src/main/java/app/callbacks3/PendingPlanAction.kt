/*
 * Checks whether the current user has a pending membership for the fragment's bundle. If so, the
 * hero buy component is swapped for a status component that shows the in-progress text, whose
 * click goes to PlanBuyConsumer, and the fragment's buyComponent field is pointed at the new
 * component. Either way the buy component's model is then set idle. The two branches differ only
 * in which PlanBuyConsumer branch they wire, 1 or 2.
 */
package app.callbacks3

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.component.MembershipStatusAtAGlanceComponent
import com.syrino.android.features.onboarding.internal.component.MembershipStatusAtAGlanceModel
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment

import java.io.Serializable

class PendingPlanAction(val fragment: BaseAboutPlanFragment<*>,
                        val plan: PlanData,
                        val branch: Int) : MNAction, Serializable
{
    override fun runThrows()
    {
        when (branch)
        {
            0 ->
            {
                if (User.current().hasPendingBundle(fragment.bundle.id))
                {
                    val model = MembershipStatusAtAGlanceModel().apply {
                        statusText = MNString.fromStringRes(R.string.in_progress)
                        onClickHandler = PlanBuyConsumer(fragment, plan, 1)
                    }

                    val component = MembershipStatusAtAGlanceComponent(model)

                    // The old component is passed before the field is reassigned, since it is the
                    // one being replaced.
                    fragment.replaceHeroComponent(fragment.buyComponent, component)

                    fragment.buyComponent = component
                }

                // This reads the field after any swap, so when a status component was made it is
                // that new model that goes idle.
                fragment.buyComponent.model.markIdle()
            }
            else ->
            {
                if (User.current().hasPendingBundle(fragment.bundle.id))
                {
                    val model = MembershipStatusAtAGlanceModel().apply {
                        statusText = MNString.fromStringRes(R.string.in_progress)
                        onClickHandler = PlanBuyConsumer(fragment, plan, 2)
                    }

                    val component = MembershipStatusAtAGlanceComponent(model)

                    fragment.replaceHeroComponent(fragment.buyComponent, component)

                    fragment.buyComponent = component
                }

                fragment.buyComponent.model.markIdle()
            }
        }
    }
}
