/*
 * Holds the state for the forgot-password prompt. The email input is prefilled from the shared
 * ExternalOnboarding credentials and re-validated on every text change. The footer's Send button
 * is enabled only while the text is a valid address, and a click hands off to DispatchConsumer 19.
 * The header gets its own subtitle, and the support text embeds AppConfig.reportProblemLink as
 * HTML.
 */
package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.ScreenTransition
import com.syrino.android.R
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel
import solmebex.DispatchConsumer

class ExternalForgotPasswordPromptFragmentModel(handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen = ExternalOnboardingScreen.FORGOT_PASSWORD_PROMPT

    /**
     * Declared before footerModel, and Kotlin initialises properties in declaration order. That
     * lets footerModel read the prefilled text when it computes its initial button state.
     */
    val emailInputModel: EditModel = createEmailEditComponentModel().apply {
        // A blank or null stored email leaves the field empty, so the button starts disabled.
        if (ExternalOnboarding.userCredentials.email.isNotBlankOrNull()) {
            inputText = MNString.fromString(ExternalOnboarding.userCredentials.email)
        }
        textChangeHandler = MNBiConsumer { _, _ ->
            footerModel?.run {
                nextButtonEnabled = StringUtil.isValidEmailAddress(this@apply.inputText.get(handler.viewContext))
            }
        }
    }

    override fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        super.onSetupHeaderModel(model)

        model.subTitle = MNString.fromStringRes(R.string.send_magic_link)
    }

    /**
     * Null when the base footer is null. Otherwise the initial state follows the prefill: a stored
     * valid address enables Send at once, and an empty field keeps it disabled until a valid
     * address is typed.
     */
    override val footerModel: ExternalOnboardingFooterModel? = super.footerModel?.apply {
        nextButtonVisible = true
        nextButtonEnabled = StringUtil.isValidEmailAddress(emailInputModel.inputText.get(handler.viewContext))
        nextButtonText = MNString.fromStringRes(R.string.send)
        // DispatchConsumer 19 checks and stores the email, then goes on to the sending screen,
        // which performs the request itself.
        onNextClickHandler = DispatchConsumer(this@ExternalForgotPasswordPromptFragmentModel, handler, 19) as MNConsumer<ExternalOnboardingFooterModel>
    }

    val contactSupportModel = TextModel().apply {
        setTextAsHtml(MNString.fromStringRes(R.string.need_help_contact_support_arrow, AppConfig.reportProblemLink))
        setStyle(TextStyle.FOOTNOTE)
        useThemeForLinks = false
    }
}
