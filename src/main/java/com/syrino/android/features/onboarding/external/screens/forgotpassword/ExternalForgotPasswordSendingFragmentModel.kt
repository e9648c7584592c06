/*
 * Supplies the models for the sending screen: no header and no footer, a confirmation text, a
 * spinner that starts spinning when the model is built, and a "sent" text that starts invisible.
 * The fragment adds these three models in this order and calls finishSpinning on the spinner when
 * the request succeeds.
 */
package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.R
import com.syrino.android.app.component.norvinor.NorviNorModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel

class ExternalForgotPasswordSendingFragmentModel(
    handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen = ExternalOnboardingScreen.FORGOT_PASSWORD_SENDING

    /**
     * Returns null on every read, so this screen gets no header.
     */
    override val headerModel: ExternalOnboardingHeaderModel?
        get() = null

    /**
     * Returns null on every read, so there is no footer and no Next button while the request runs.
     */
    override val footerModel: ExternalOnboardingFooterModel?
        get() = null

    val confirmEmailViewModel = TextModel().apply {
        text = MNString.fromStringRes(R.string.sending_email_link)
        setStyle(TextStyle.TEXT_STYLE_2_WHITE_BOLD)
    }

    val spinnerViewModel = NorviNorModel().apply {
        // Started at construction, so the spinner is already moving when the fragment first adds
        // it.
        spin()
    }

    val requestSentViewModel = TextModel().apply {
        text = MNString.fromStringRes(R.string.sent)
        setStyle(TextStyle.TEXT_STYLE_2_WHITE_BOLD)
        // Hidden at the start; nothing in this model makes it visible again.
        invisible()
    }
}
