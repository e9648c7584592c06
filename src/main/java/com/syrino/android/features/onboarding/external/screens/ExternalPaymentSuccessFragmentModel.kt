package com.syrino.android.features.onboarding.external.screens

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
import solmebex.DispatchConsumer

/**
 * Model of the screen shown once a plan is bought: a spinner that turns into a check mark, which
 * moves on when tapped (DispatchConsumer case 15).
 */
class ExternalPaymentSuccessFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.PAYMENT_SUCCESS
    override val headerModel: ExternalOnboardingHeaderModel? get() = null
    override val footerModel: ExternalOnboardingFooterModel? get() = null

    val titleViewModel = TextModel().apply {
        text = MNString.fromStringRes(R.string.welcome)
        setStyle(TextStyle.TEXT_STYLE_3_WHITE_MEDIUM)
    }

    val spinnerViewModel = NorviNorModel().apply {
        size = 96
        spin()
        setOnClickHandler(DispatchConsumer(this, this@ExternalPaymentSuccessFragmentModel, 15))
    }
}
