package com.syrino.android.features.onboarding.external.screens.authentication.signup

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import app.onboarding.signup.ExternalNetworkJoinSocialSignInConsumer
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import app.callbacks4.CallbackDispatcher
import solmebex.DispatchConsumer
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
        // Nothing happens without a footer to show the busy state on
        val footerModel = footerModel ?: return
        // The busy state stays until the last callback clears it, so that callback must run on
        // every outcome.
        footerModel.markNextButtonBusy()

        // Membership is validated unless the network is paid: a member of a private one that waits for a
        // host goes to the membership status screen (its questions). CallbackDispatcher 28
        // moves forward on success (a paid network's membership made first); a failure reaches
        // DispatchConsumer 18, which shows the error and makes the button usable again.
        val onFailure = DispatchConsumer(this, MNConsumer<Any?> { footerModel.unmarkNextButtonBusy() }, 18)
        performUserAuthorization(
            AppSession.intermediateNetwork.isPaid,
            CallbackDispatcher<AppSessionResult>(this, onFailure, 28, MNAction { navigateForward() }),
            { footerModel.unmarkNextButtonBusy() },
        )
    }
}
