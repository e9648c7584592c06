/*
 * Serializable consumer for the cancel-progress screen, with two modes set by consumerType. Mode 0
 * ignores its argument and navigates back. Any other mode expects a CommandError: it shows the
 * error as a toast, records ERROR as the onboarding result and begins the ABORT strategy.
 */
package app.onboarding.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalCancelProgressFragmentModel
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

class OnboardingCancelConsumer<T>(
    fragmentModel: InternalCancelProgressFragmentModel,
    consumerType: Int
) : MNConsumer<T>, Serializable {

    private val fragmentModel: InternalCancelProgressFragmentModel = fragmentModel
    private val consumerType: Int = consumerType

    @Throws(Throwable::class)
    override fun acceptThrows(param: T) {
        when (consumerType) {
            0 -> {
                fragmentModel.goBack()
            }
            else -> {
                // If the value reaching this branch is not a CommandError, the cast throws before
                // the status or strategy changes.
                ToastUtil.showError(param as CommandError)
                InternalOnboarding.setResultStatus(InternalOnboardingResultStatus.ERROR)
                fragmentModel.beginStrategy(InternalOnboardingStrategy.ABORT)
            }
        }
    }
}
