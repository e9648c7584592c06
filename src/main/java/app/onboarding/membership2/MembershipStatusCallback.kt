/*
 * A serializable consumer whose kind, set at construction, picks how a result is handled. Kind 0
 * applies an InternalMembershipProblem to the status model, kind 1 hides the spinner and shows a
 * CommandError dialog, and any other kind cancels progress.
 */
package app.onboarding.membership2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class MembershipStatusCallback(
    private val statusModel: InternalMembershipStatusFragmentModel,
    private val kind: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(result: Any) {
        // The result is cast to the type that kind expects, so a result of the wrong type throws
        // ClassCastException.
        when (kind) {
            0 -> InternalMembershipStatusFragmentModel.applyMembershipProblem(
                statusModel,
                result as InternalMembershipProblem
            )
            1 -> {
                val error = result as CommandError
                statusModel.spinnerModel.gone()
                DialogUtil.showError(error)
            }
            else -> statusModel.beginStrategy(InternalOnboardingStrategy.CANCEL_PROGRESS)
        }
    }
}
