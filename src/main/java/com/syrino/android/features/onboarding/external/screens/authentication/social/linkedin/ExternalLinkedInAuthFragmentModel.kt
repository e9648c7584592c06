/*
 * Backs the LinkedIn social-login screen, with null header and footer models. Its only action,
 * beginAuthorization, follows the same order as the other providers: check the inherited
 * authorizationPending flag, set it, and then hand two LinkedInAuthAction callbacks to
 * ExternalOnboarding.checkStrictPrivacy. The two callbacks differ only in their second argument.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import linkedinauth.LinkedInAuthAction

class ExternalLinkedInAuthFragmentModel(handler: SubscriptionHandler) : BaseExternalSocialAuthFragmentModel(handler)
{
    override val headerModel: ExternalOnboardingHeaderModel? = null

    override val footerModel: ExternalOnboardingFooterModel? = null

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SOCIAL_AUTH_LINKEDIN

    fun beginAuthorization()
    {
        // While a previous login is pending, the call does nothing; the flag has to be cleared
        // before another login can start.
        if (authorizationPending) return

        // Setting the flag before checkStrictPrivacy means that even a call made during the check
        // is ignored.
        authorizationPending = true
        ExternalOnboarding.checkStrictPrivacy(
            LinkedInAuthAction(this, 0),
            LinkedInAuthAction(this, 1)
        )
    }

}
