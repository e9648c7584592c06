/*
 * Sets up the three social sign-in buttons of a join-network sign-up screen. Each button model
 * comes from an inherited create method and gets a PaidNetworkSocialSignInHandler that holds this
 * screen model and a provider index. All three share the inherited socialSignUpClickAnalyticModel.
 * These property initializers run after the superclass constructor, so the create methods and the
 * analytics model must already be usable at that point.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup.strategy

import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import signup.PaidNetworkSocialSignInHandler

class ExternalPaidNetworkSignUpFragmentModel(handler: SubscriptionHandler) : ExternalNetworkJoinSignUpFragmentModel(handler)
{
    // The handler's second argument selects the provider: 0 Google, 1 Facebook, 2 LinkedIn
    override val googleSignInButtonModel = createGoogleButtonModel()
        .apply {
            // Inside apply, a bare this means the button model, so the labelled this is needed to
            // give the handler the screen model instead.
            setOnClickHandler(PaidNetworkSocialSignInHandler(this@ExternalPaidNetworkSignUpFragmentModel, 0))
            clickAnalyticsEventModel = socialSignUpClickAnalyticModel
        }

    override val facebookSignInButtonModel = createFacebookButtonModel()
        .apply {
            setOnClickHandler(PaidNetworkSocialSignInHandler(this@ExternalPaidNetworkSignUpFragmentModel, 1))
            clickAnalyticsEventModel = socialSignUpClickAnalyticModel
        }

    override val linkedInSignInButtonModel = createLinkedInButtonModel()
        .apply {
            setOnClickHandler(PaidNetworkSocialSignInHandler(this@ExternalPaidNetworkSignUpFragmentModel, 2))
            clickAnalyticsEventModel = socialSignUpClickAnalyticModel
        }

}
