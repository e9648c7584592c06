package com.syrino.android.features.onboarding.external

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalCallToActionModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel

/**
 * An alert-like onboarding screen: the model's title, section title and description, then its
 * primary button or call to action and its secondary call to action.
 */
abstract class BaseExternalAlertFragment : BaseExternalOnboardingComponentFragment<BaseExternalAlertFragmentModel>() {

    override fun onSetupComponents() {
        super.onSetupComponents()
        withBodyCenterGravity()
        addText(viewModel.title, TextStyle.TEXT_STYLE_2_WHITE_BOLD)
        addText(viewModel.sectionTitle, TextStyle.TEXT_STYLE_2_WHITE_BOLD)
        addText(viewModel.sectionDescription, TextStyle.FOOTNOTE)
        (viewModel.primaryButtonModel ?: viewModel.primaryCallToActionModel?.let(::createButtonModel))
            ?.let { addBodyComponent(ButtonComponent(it).withTopMarginRes(R.dimen.pixel_24dp)) }
        viewModel.secondaryCallToActionModel?.let {
            addBodyComponent(ButtonComponent(createButtonModel(it)).withTopMarginRes(R.dimen.pixel_8dp))
        }
    }

    private fun addText(text: com.syrino.android.app.models.strings.MNString, style: TextStyle) {
        if (text.isBlank()) return
        addBodyComponent(TextComponent(TextModel().apply {
            setText(text)
            setStyle(style)
        }).withBottomMarginRes(R.dimen.pixel_16dp))
    }

    private fun createButtonModel(action: ExternalCallToActionModel): ButtonModel =
        viewModel.createPrimaryActionButtonModel(action.title).apply {
            setComponentStyle(FillButtonStyle())
            clickAnalyticsEventModel = action.clickAnalyticsEventModel
            setOnClickHandler(action.listener)
        }
}
