/*
 * Handles a click on the pending-approval screen. Type 0 moves the flow forward, and any other
 * type marks the clicked button busy and then starts the abort strategy. Because the class is
 * Serializable, its fragment model must serialize too.
 */
package app.onboarding.internal

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalAlertPendingApprovalFragmentModel
import java.io.Serializable

class InternalOnboardingClickHandler(private val fragment: InternalAlertPendingApprovalFragmentModel,
                                     private val type: Int) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(element: Any?) {
        when (type) {
            0 -> {
                // This cast only checks the element's type. A non-ButtonModel element throws
                // ClassCastException before goForward runs.
                element as ButtonModel
                fragment.goForward()
            }
            else -> {
                (element as ButtonModel).markBusy()
                fragment.beginStrategy(InternalOnboardingStrategy.ABORT)
            }
        }
    }
}
