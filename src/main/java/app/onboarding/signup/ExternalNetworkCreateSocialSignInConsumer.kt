/*
 * Starts the create-network bypass flow on the sign-up model for one social sign-in provider,
 * which kind selects: 0 is Google, 1 is Facebook and any other value is LinkedIn. Every branch
 * targets the network-category screen under the create-network strategy, and the consumed value
 * plays no part.
 */
package app.onboarding.signup

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkCreateSignUpFragmentModel
import java.io.Serializable

class ExternalNetworkCreateSocialSignInConsumer(
    val model: ExternalNetworkCreateSignUpFragmentModel,
    private val kind: Int,
) : MNConsumer<Any?>, Serializable
{
    // The argument is never read, so any value, including null, gives the same result.
    @Throws(Throwable::class)
    override fun acceptThrows(p1: Any?)
    {
        when (this.kind)
        {
            0 -> this.model.beginBypassStrategy(ExternalOnboardingStrategy.GOOGLE_AUTH, ExternalOnboardingScreen.NETWORK_CATEGORY, ExternalOnboardingStrategy.CREATE_NETWORK)
            1 -> this.model.beginBypassStrategy(ExternalOnboardingStrategy.FACEBOOK_AUTH, ExternalOnboardingScreen.NETWORK_CATEGORY, ExternalOnboardingStrategy.CREATE_NETWORK)
            else -> this.model.beginBypassStrategy(ExternalOnboardingStrategy.LINKEDIN_AUTH, ExternalOnboardingScreen.NETWORK_CATEGORY, ExternalOnboardingStrategy.CREATE_NETWORK)
        }
    }
}
