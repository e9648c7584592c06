/*
 * Starts a social sign-in for the paid-network sign-up screen, with kind choosing Google, Facebook
 * or LinkedIn. Every branch calls beginBypassStrategy with the chosen provider and passes
 * ExternalOnboardingScreen.NONE and EXTERNAL_GATES as its other two arguments, so only the
 * provider differs. Because the class is Serializable, it can only be serialized if the fragment
 * model it holds is serializable too.
 */
package signup

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signup.strategy.ExternalPaidNetworkSignUpFragmentModel
import java.io.Serializable

// kind selects the provider: 0 Google, 1 Facebook, anything else LinkedIn
class PaidNetworkSocialSignInHandler(
    private val fragmentModel: ExternalPaidNetworkSignUpFragmentModel,
    private val kind: Int
) : MNConsumer<ExternalSocialSignInButtonModel>, Serializable {

    @Throws(Throwable::class)
    override fun acceptThrows(t: ExternalSocialSignInButtonModel) {
        // The clicked button model t is not read; kind alone decides the provider, and any value
        // other than 0 or 1 falls to LinkedIn.
        when (kind) {
            0 -> {
                fragmentModel.beginBypassStrategy(
                    ExternalOnboardingStrategy.GOOGLE_AUTH,
                    ExternalOnboardingScreen.NONE,
                    ExternalOnboardingStrategy.EXTERNAL_GATES
                )
            }
            1 -> {
                fragmentModel.beginBypassStrategy(
                    ExternalOnboardingStrategy.FACEBOOK_AUTH,
                    ExternalOnboardingScreen.NONE,
                    ExternalOnboardingStrategy.EXTERNAL_GATES
                )
            }
            else -> {
                fragmentModel.beginBypassStrategy(
                    ExternalOnboardingStrategy.LINKEDIN_AUTH,
                    ExternalOnboardingScreen.NONE,
                    ExternalOnboardingStrategy.EXTERNAL_GATES
                )
            }
        }
    }
}
