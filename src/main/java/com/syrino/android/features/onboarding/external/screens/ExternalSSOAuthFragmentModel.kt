package com.syrino.android.features.onboarding.external.screens

import app.deferred.SsoAuthConsumer
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel
import solmebex.DispatchConsumer

/**
 * Model of the single sign-on screen: sign in (DispatchConsumer case 17) or sign up
 * (SsoAuthConsumer kind 0) through the network's SSO pages, then authorize the user.
 */
class ExternalSSOAuthFragmentModel(handler: SubscriptionHandler) :
    BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SSO_AUTH

    val ssoSignInTitleViewModel: TextModel = TextModel().apply {
        text = MNString.fromStringRes(R.string.sign_in)
        setStyle(TextStyle.TEXT_STYLE_3_WHITE_MEDIUM)
    }

    val signInButtonModel: ButtonModel = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.sign_in)).apply {
        onClickHandler = DispatchConsumer(this, this@ExternalSSOAuthFragmentModel, 17)
    }

    val ssoSignInButtonViewModel: ButtonModel
        get() = signInButtonModel

    val ssoNoAccountTextViewModel: TextModel = TextModel().apply {
        text = MNString.fromStringRes(R.string.sign_up)
        setStyle(TextStyle.TEXT_STYLE_3_WHITE_REGULAR)
    }

    val signUpButtonModel: ButtonModel = createSecondaryActionButtonModel(MNString.fromStringRes(R.string.sign_up)).apply {
        onClickHandler = SsoAuthConsumer<Any>(this@ExternalSSOAuthFragmentModel, 0)
    }

    val ssoSignUpButtonViewModel: ButtonModel
        get() = signUpButtonModel
}
