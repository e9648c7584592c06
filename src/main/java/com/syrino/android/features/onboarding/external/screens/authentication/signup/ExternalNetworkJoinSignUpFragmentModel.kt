package com.syrino.android.features.onboarding.external.screens.authentication.signup

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import app.onboarding.signup.ExternalNetworkJoinSocialSignInConsumer
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Sign-up screen model for joining an existing network, and open so it can be subclassed.
 */
@StabilityInferred(parameters = 0)
open class ExternalNetworkJoinSignUpFragmentModel(
    subscriptionHandler: SubscriptionHandler,
) : ExternalSignUpFragmentModel(subscriptionHandler) {

    override val googleSignInButtonModel = createGoogleButtonModel().apply {
        setOnClickHandler(ExternalNetworkJoinSocialSignInConsumer(
            this@ExternalNetworkJoinSignUpFragmentModel,
            SocialSigninProvider.GOOGLE.ordinal,
        ))
        clickAnalyticsEventModel = socialSignUpClickAnalyticModel
    }
    override val facebookSignInButtonModel = createFacebookButtonModel().apply {
        setOnClickHandler(ExternalNetworkJoinSocialSignInConsumer(
            this@ExternalNetworkJoinSignUpFragmentModel,
            SocialSigninProvider.FACEBOOK.ordinal,
        ))
        clickAnalyticsEventModel = socialSignUpClickAnalyticModel
    }
    override val linkedInSignInButtonModel = createLinkedInButtonModel().apply {
        setOnClickHandler(ExternalNetworkJoinSocialSignInConsumer(
            this@ExternalNetworkJoinSignUpFragmentModel,
            SocialSigninProvider.LINK_IN.ordinal,
        ))
        clickAnalyticsEventModel = socialSignUpClickAnalyticModel
    }

    override fun onComponentsCreated() {
        super.onComponentsCreated()
        // Both results are discarded, so only any side effects of these calls matter here.
        SharedPrefUtil.getBoolean("pref_showed_new_community_alert", false)
        AppConfig.savedNetworksCount
    }

    override fun onSignUpButtonPressed() {
        val navigateForward = { strategy.goForward() }
        val navigateBack = { strategy.goBack() }
        // Nothing happens without a footer to show the busy state on
        val footerModel = footerModel ?: return
        // The busy state stays until the last callback clears it, so that callback must run on
        // every outcome.
        footerModel.markNextButtonBusy()

        // Authorization is requested when the intermediate network is private or paid. A true
        // result moves forward and anything else goes back.
        performUserAuthorization(
            AppSession.intermediateNetwork.isPrivate || AppSession.intermediateNetwork.isPaid,
            { isAuthorized -> if (isAuthorized.isSuccess) navigateForward() else navigateBack() },
            { footerModel.unmarkNextButtonBusy() },
        )
    }
}
