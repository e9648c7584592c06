/*
 * Gives the join-network sign-up screen the same three social buttons as the paid variant, with
 * each click going to a PrivateNetworkSocialSignInHandler built from this screen model and a
 * provider index. Every button keeps the setup from its inherited create method and gets the
 * shared socialSignUpClickAnalyticModel, so clicks on all three providers report through one
 * analytics object.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup.strategy

import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import signup.PrivateNetworkSocialSignInHandler

class ExternalPrivateNetworkSignUpFragmentModel(handler: SubscriptionHandler) : ExternalNetworkJoinSignUpFragmentModel(handler)
{
    // The handler's second argument selects the provider: 0 Google, 1 Facebook, 2 LinkedIn
    override val googleSignInButtonModel = createGoogleButtonModel()
        .apply {
            setOnClickHandler(PrivateNetworkSocialSignInHandler(this@ExternalPrivateNetworkSignUpFragmentModel, 0))
            // Both the click handler and the analytics model are assigned inside apply, so the
            // property is never seen without them.
            clickAnalyticsEventModel = socialSignUpClickAnalyticModel
        }

    override val facebookSignInButtonModel = createFacebookButtonModel()
        .apply {
            setOnClickHandler(PrivateNetworkSocialSignInHandler(this@ExternalPrivateNetworkSignUpFragmentModel, 1))
            clickAnalyticsEventModel = socialSignUpClickAnalyticModel
        }

    override val linkedInSignInButtonModel = createLinkedInButtonModel()
        .apply {
            setOnClickHandler(PrivateNetworkSocialSignInHandler(this@ExternalPrivateNetworkSignUpFragmentModel, 2))
            clickAnalyticsEventModel = socialSignUpClickAnalyticModel
        }

}
