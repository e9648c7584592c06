/*
 * Backs the Facebook social-login screen, which supplies no header or footer model.
 * beginAuthorization sets the inherited authorizationPending flag and then passes
 * ExternalOnboarding.checkStrictPrivacy two FacebookAuthAction callbacks. Both callbacks are bound
 * to this model and differ only in their second argument.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.social.facebook

import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.onboarding.facebook.FacebookAuthAction

class ExternalFacebookAuthFragmentModel(handler: SubscriptionHandler) : BaseExternalSocialAuthFragmentModel(handler)
{
    override val headerModel: ExternalOnboardingHeaderModel? = null

    override val footerModel: ExternalOnboardingFooterModel? = null

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SOCIAL_AUTH_FACEBOOK

    fun beginAuthorization()
    {
        // A repeated tap while a login is pending is ignored until the flag is cleared.
        if (authorizationPending) return

        // The flag is set before checkStrictPrivacy runs, so any beginAuthorization call made
        // during that check is already blocked.
        authorizationPending = true
        ExternalOnboarding.checkStrictPrivacy(
            FacebookAuthAction(this, 0),
            FacebookAuthAction(this, 1)
        )
    }


}
