/*
 * Lays out the forgot-password prompt: an explanation text, an email field and a contact-support
 * line. Every model except the explanation text comes from the
 * ExternalForgotPasswordPromptFragmentModel created in onSetupViewModel. Body components appear in
 * the order they are added, and the support text goes to the separate informer area.
 */
package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel

class ExternalForgotPasswordPromptFragment : BaseExternalOnboardingComponentFragment<ExternalForgotPasswordPromptFragmentModel>() {

    override fun onSetupViewModel() = ExternalForgotPasswordPromptFragmentModel(this)

    override fun onSetupComponents() {
        super.onSetupComponents()

        TextComponent(TextModel()).apply {
            model.text = MNString.fromStringRes(R.string.magic_link_explanation)
            model.setStyle(TextStyle.TEXT_STYLE_3_WHITE_MEDIUM)
            setHorizontalAlignment(0)
            withBottomMarginRes(R.dimen.pixel_27dp)
            addBodyComponent(this)
        }

        // The field shares the model's emailInputModel, so typing runs that model's text-change
        // handler, which switches the footer button.
        EditComponent(viewModel.emailInputModel).apply {
            withBottomMarginRes(R.dimen.pixel_8dp)
            addBodyComponent(this)
        }

        // Added to the informer area rather than the body, so it sits apart from the input.
        TextComponent(viewModel.contactSupportModel).apply {
            withBottomMarginRes(R.dimen.pixel_16dp)

            withInformerHorizontalAlignment(1)
            addInformerComponent(this)
        }
    }
}
