package com.syrino.android.features.onboarding.external.screens

import app.deeplink.callbacks.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentFocusedStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentOnboardingStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel
import solmebex.DispatchConsumer

/**
 * Model of the screen that names a network being created. Next is enabled while the name is not
 * blank (ActionDispatcher case 20); clicking it creates the network (DispatchConsumer case 13).
 */
class ExternalNetworkNameFragmentModel(handler: SubscriptionHandler) :
    BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NETWORK_NAME

    val headingTitleViewModel: TextModel = TextModel().apply {
        text = MNString.fromStringRes(R.string.community_create_wrapped)
        setStyle(TextStyle.TEXT_STYLE_3_WHITE_MEDIUM)
    }

    val headingSubtitleViewModel: TextModel = TextModel().apply {
        text = MNString.fromStringRes(R.string.name)
        setStyle(TextStyle.TEXT_STYLE_3_WHITE_REGULAR)
    }

    val networkNameModel: EditModel = EditModel().apply {
        inputText = MNString.fromString(ExternalOnboarding.networkRegistration.name)
        defaultComponentStyle = ExternalEditComponentOnboardingStyle()
        focusedComponentStyle = ExternalEditComponentFocusedStyle()
        textChangeHandler = MNBiConsumer { model, text -> ActionDispatcher(this@ExternalNetworkNameFragmentModel, 20).accept(model, text) }
        setThemeContext(contextualNetwork.theme, false)
    }

    val inputNameViewModel: EditModel
        get() = networkNameModel

    override fun onSetupFooterModel(model: ExternalOnboardingFooterModel) {
        super.onSetupFooterModel(model)
        model.setNextButtonEnabled(ExternalOnboarding.networkRegistration.name.isNotBlank())
        val onNext = DispatchConsumer(model, this, 13)
        model.onNextClickHandler = MNConsumer { onNext.accept(it) }
    }
}
