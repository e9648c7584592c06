/*
 * Configures the sign-up screen model for the network-creation path on top of the shared
 * ExternalSignUpFragmentModel. It supplies an empty contextual network and wires each of the three
 * social buttons to a create-path sign-in consumer that carries the provider's ordinal. After the
 * base components are created it hides the sign-in text, and the sign-up button simply advances
 * the strategy.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.models.spaces.api.Network
import app.onboarding.signup.ExternalNetworkCreateSocialSignInConsumer
import com.syrino.android.presenters.utils.SubscriptionHandler

@StabilityInferred(parameters = 0)
class ExternalNetworkCreateSignUpFragmentModel(
    subscriptionHandler: SubscriptionHandler,
) : ExternalSignUpFragmentModel(subscriptionHandler) {

    /**
     * A getter, so every read yields Network.EMPTY rather than a stored value.
     */
    override val contextualNetwork: Network get() = Network.EMPTY

    override val googleSignInButtonModel = createGoogleButtonModel().apply {
        // The consumer receives the enum ordinal as a plain number, so reordering
        // SocialSigninProvider changes the value each button passes.
        setOnClickHandler(ExternalNetworkCreateSocialSignInConsumer(
            this@ExternalNetworkCreateSignUpFragmentModel,
            SocialSigninProvider.GOOGLE.ordinal,
        ))
        clickAnalyticsEventModel = socialSignUpClickAnalyticModel
    }
    override val facebookSignInButtonModel = createFacebookButtonModel().apply {
        setOnClickHandler(ExternalNetworkCreateSocialSignInConsumer(
            this@ExternalNetworkCreateSignUpFragmentModel,
            SocialSigninProvider.FACEBOOK.ordinal,
        ))
        clickAnalyticsEventModel = socialSignUpClickAnalyticModel
    }
    override val linkedInSignInButtonModel = createLinkedInButtonModel().apply {
        setOnClickHandler(ExternalNetworkCreateSocialSignInConsumer(
            this@ExternalNetworkCreateSignUpFragmentModel,
            SocialSigninProvider.LINK_IN.ordinal,
        ))
        clickAnalyticsEventModel = socialSignUpClickAnalyticModel
    }

    override fun onComponentsCreated() {
        super.onComponentsCreated()
        // Runs after super.onComponentsCreated(), so any base setup of the sign-in text is
        // finished before it is hidden.
        signInTextModel.gone()
    }

    override fun onSignUpButtonPressed() {
        // Advances straight away, with no authorization call or busy footer, unlike the join path.
        strategy.goForward()
    }

    /**
     * Built with no user session, because the screen is viewed before sign-up.
     */
    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel =
        ViewScreenAnalyticsEventModel.createEventModelNoUserSession(
            ViewScreenEvent.NETWORK_CREATION_SIGN_UP,
            ObjectType.MEMBER_FUNNEL,
        )
}
