/*
 * Handles callback values for the membership status screen by casting each value to the type its
 * case expects and then updating the model. In each branch the cast runs first, so a value of the
 * wrong type throws before any UI state changes.
 */
package membershipstatus

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.ExternalMembershipStatusFragmentModel
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

/**
 * Membership status screen callbacks that receive a value; [case] selects which one runs.
 */
class MembershipStatusConsumer<T>(
    @JvmField val model: ExternalMembershipStatusFragmentModel,
    @JvmField val case: Int
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(o: T) {
        // MembershipStatusAction uses case 3 for sign-out and case 4 for membership restore. Case
        // 4 and any case above 3 reach the else branch.
        when (case) {
            0 -> {
                ExternalMembershipStatusFragmentModel.showProblem(model, o as ExternalMembershipProblem)
            }
            1 -> {
                val commandError = o as CommandError
                model.spinnerModel.gone()
                DialogUtil.showError(commandError)
            }
            2 -> {
                val externalSignedInAsModel = o as ExternalSignedInAsModel
                model.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
            }
            3 -> {
                // A null or non-Boolean value throws here; the Boolean itself doesn't change what
                // happens next.
                o as Boolean
                model.secondaryCallToActionModel.markIdle()
            }
            else -> {
                val commandError = o as CommandError
                model.primaryCallToActionModel.markIdle()
                DialogUtil.showError(commandError)
            }
        }
    }
}
