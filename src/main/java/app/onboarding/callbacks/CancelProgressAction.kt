/*
 * Serializable action that drives cancellation of internal onboarding, with the mode set by
 * actionType. Mode 0 refreshes the current user. Mode 1 only navigates back. Mode 2, or any other
 * value, marks the onboarding result CANCELED, shows a success toast and begins the ABORT
 * strategy.
 */
package app.onboarding.callbacks

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalCancelProgressFragmentModel
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

class CancelProgressAction(
    private val fragmentModel: InternalCancelProgressFragmentModel,
    private val actionType: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (actionType) {
            0 -> {
                // The action passed here is in mode 2, so running it reaches the else branch
                // below. The consumer is in mode 1, which expects a CommandError, shows it, sets
                // the ERROR status and aborts.
                User.current()
                    .refresh(CancelProgressAction(fragmentModel, 2), OnboardingCancelConsumer(fragmentModel, 1))
            }
            1 -> {
                fragmentModel.goBack()
            }
            else -> {
                InternalOnboarding.setResultStatus(InternalOnboardingResultStatus.CANCELED)
                ToastUtil.showSuccess(R.string.plan_progress_cancelled)
                fragmentModel.beginStrategy(InternalOnboardingStrategy.ABORT)
            }
        }
    }
}
