/*
 * Turns the result of an onboarding request into the next external onboarding strategy on the
 * model. Mode 0 takes a CommandError and any other mode a Boolean, which SocialAuthAction supplies
 * with mode 1.
 */
package app.onboarding3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import java.io.Serializable

class SocialAuthResultConsumer<T>(
    private val model: BaseExternalSocialAuthFragmentModel,
    private val mode: Int
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(t: T) {
        when (mode) {
            0 -> {
                // The error's content is not read: the cast only requires a CommandError, and the
                // strategy choice rests on current membership alone.
                t as CommandError
                if (User.current().isMember) {
                    model.beginStrategy(ExternalOnboardingStrategy.COMPLETION)
                } else {
                    model.beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
                }
            }
            else -> {
                val success = t as Boolean
                if (success) {
                    model.beginStrategy(ExternalOnboardingStrategy.COMPLETION)
                }
            }
        }
    }

}
