/*
 * Starts a social sign-in for the private-network sign-up screen, with kind choosing Google,
 * Facebook or LinkedIn. Unlike the paid-network handler, it passes beginBypassStrategyWithCallback
 * a callback that picks the next step itself. The three callbacks are identical. Current members
 * go to COMPLETION, everyone else goes to PRIVATE_QUESTIONS_AND_APPROVAL, and the navigation
 * history is cleared afterwards.
 */
package signup

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.authentication.signup.strategy.ExternalPrivateNetworkSignUpFragmentModel
import java.io.Serializable

// kind selects the provider: 0 Google, 1 Facebook, anything else LinkedIn
class PrivateNetworkSocialSignInHandler(
    private val fragmentModel: ExternalPrivateNetworkSignUpFragmentModel,
    private val kind: Int
) : MNConsumer<ExternalSocialSignInButtonModel>, Serializable {

    @Throws(Throwable::class)
    override fun acceptThrows(t: ExternalSocialSignInButtonModel) {
        // t is not read, and any kind other than 0 or 1 falls to LinkedIn.
        when (kind) {
            0 -> {
                // The callback body runs only when the fragment model invokes it, so
                // User.current() is read at that moment, not when the button is tapped.
                fragmentModel.beginBypassStrategyWithCallback(ExternalOnboardingStrategy.GOOGLE_AUTH, MNAction {
                    if (User.current().isMember) {
                        fragmentModel.beginStrategy(ExternalOnboardingStrategy.COMPLETION)
                    } else {
                        fragmentModel.beginStrategy(ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL)
                    }
                    // Runs after beginStrategy in both branches, so the history is cleared only
                    // once the next strategy has been started.
                    fragmentModel.strategy.clearNavigationHistory()
                })
            }
            1 -> {
                fragmentModel.beginBypassStrategyWithCallback(ExternalOnboardingStrategy.FACEBOOK_AUTH, MNAction {
                    if (User.current().isMember) {
                        fragmentModel.beginStrategy(ExternalOnboardingStrategy.COMPLETION)
                    } else {
                        fragmentModel.beginStrategy(ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL)
                    }
                    fragmentModel.strategy.clearNavigationHistory()
                })
            }
            else -> {
                fragmentModel.beginBypassStrategyWithCallback(ExternalOnboardingStrategy.LINKEDIN_AUTH, MNAction {
                    if (User.current().isMember) {
                        fragmentModel.beginStrategy(ExternalOnboardingStrategy.COMPLETION)
                    } else {
                        fragmentModel.beginStrategy(ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL)
                    }
                    fragmentModel.strategy.clearNavigationHistory()
                })
            }
        }
    }
}
