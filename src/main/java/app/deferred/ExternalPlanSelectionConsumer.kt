/*
 * Handles taps on the external plan selection screen: one kind starts account management, and the
 * other steps the screen's strategy back. The argument is cast to the model type each kind
 * expects, so a mismatched source throws a ClassCastException instead of acting.
 */
package app.deferred

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragmentModel
import java.io.Serializable

// kind 0: "signed in as" tap opens account management; any other kind: footer tap goes back
class ExternalPlanSelectionConsumer(val planSelectionModel: ExternalPlanSelectionFragmentModel, val kind: Int): MNConsumer<Any>, Serializable {
    override fun acceptThrows(model: Any) {
        when (kind) {
            0 -> {
                model as ExternalSignedInAsModel
                planSelectionModel.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
            }
            else -> {
                model as ExternalOnboardingFooterModel
                planSelectionModel.strategy.goBack()
            }
        }
    }
}
