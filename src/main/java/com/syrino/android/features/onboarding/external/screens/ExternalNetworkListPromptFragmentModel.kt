/*
 * Holds the state for the email prompt: the email field, the footer's Next button labelled "send",
 * and the help footnote. The field is prefilled from the stored credentials when they have an
 * email and is checked once at construction. Any later edit enables Next again, and
 * showInvalidEmailError sets the error state from outside. Each change to validity flips
 * nextButtonEnabled and calls markDirty on the footer model. Header subtitles, title and the
 * alert's buttons are blanked or nulled, so only the section title and description carry text.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalCallToActionModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import solmebex.DispatchConsumer
import timber.log.Timber

class ExternalNetworkListPromptFragmentModel(handler: SubscriptionHandler) : BaseExternalAlertFragmentModel(handler) {
    override val screen = ExternalOnboardingScreen.NETWORK_LIST_PROMPT

    /**
     * Next starts disabled and becomes enabled once a stored email is prefilled below or the field is edited.
     */
    override val footerModel: ExternalOnboardingFooterModel? = super.footerModel?.apply {
        nextButtonVisible = true
        nextButtonEnabled = false
        nextButtonText = MNString.fromStringRes(R.string.send)
        nextButtonClickAnalyticModel = ClickAnalyticsEventModel.createEventModelNoUserSession(ClickEvent.REQUEST_NETWORK_LIST, ObjectType.MEMBER_FUNNEL)
        // DispatchConsumer 12 checks and stores the email, then goes on to the sending screen,
        // which sends the request itself; an invalid email shows the field's error.
        onNextClickHandler = DispatchConsumer(this@ExternalNetworkListPromptFragmentModel, handler, 12) as MNConsumer<ExternalOnboardingFooterModel>
    }

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel =
        ViewScreenAnalyticsEventModel.createEventModelNoUserSession(ViewScreenEvent.FIND_NETWORKS_PROMPT, ObjectType.MEMBER_FUNNEL)

    /**
     * Declared after footerModel, so Kotlin's in-order property initialization has already set
     * footerModel when this block runs.
     */
    val emailInputModel: EditModel = createEmailEditComponentModel().apply {
        // With a stored email, Next is enabled straight away, so the user can send without typing.
        if (ExternalOnboarding.userCredentials.hasEmail()) {
            inputText = MNString.fromString(ExternalOnboarding.userCredentials.email)
            footerModel?.nextButtonEnabled = true
            footerModel?.markDirty()
        }

        // Runs after the prefill, so it checks the stored email. If that email fails
        // isValidEmailAddress, the Next enabled just above is switched off again and the invalid
        // message is shown. A blank field is not flagged; Next simply stays disabled.
        if (!StringUtil.isValidEmailAddress(inputText.get(handler)) && inputText.isNotBlank()) {
            Timber.d("Invalid Email Address")
            hasError = true
            leftMessageText = MNString.fromStringRes(R.string.error_email_invalid)
            this.markDirty()
            footerModel?.nextButtonEnabled = false
            footerModel?.markDirty()
        }
        // Any edit clears the error flag and enables Next again.
        textChangeHandler = MNBiConsumer { _, _ ->
            emailInputModel.hasError = false
            // Next is enabled on every change without checking the new text; the check happens in
            // the Next handler.
            footerModel?.nextButtonEnabled = true
            footerModel?.markDirty()
        }
        // Caps input at 254 characters, the commonly used maximum length of an email address.
        inputLimit = 254
    }

    /**
     * The support link from AppConfig is a format argument to the string resource; the fragment
     * renders the result as HTML in the footer.
     */
    val informerTextHtml = MNString.fromStringRes(R.string.need_help_contact_support_arrow, AppConfig.reportProblemLink)

    /**
     * Sets the same error state as the construction check and disables Next until the next edit
     * re-enables it.
     */
    fun showInvalidEmailError() {
        Timber.d("Invalid Email Address")
        emailInputModel.hasError = true
        emailInputModel.leftMessageText = MNString.fromStringRes(R.string.error_email_invalid)
        emailInputModel.markDirty()
        footerModel?.nextButtonEnabled = false
        footerModel?.markDirty()
    }

    override val contextualNetwork: Network get() = Network.EMPTY
    /**
     * This is a getter, so each read takes super.headerModel again, runs onSetupHeaderModel on it
     * and then clears both subtitles.
     */
    override val headerModel get() = super.headerModel?.apply {
        onSetupHeaderModel(this)
        superTitle = MNString.EMPTY
        subTitle = MNString.EMPTY
    }

    override val sectionTitle get() = MNString.fromStringRes(R.string.sign_into_your_networks)
    override val sectionDescription get() = MNString.fromStringRes(R.string.enter_email_to_get_networks)

    /**
     * Title and all alert buttons are empty or null; sending goes through the footer's Next button
     * instead.
     */
    override val title get() = MNString.EMPTY
    override val primaryButtonModel: ButtonModel? get() = null
    override val primaryCallToActionModel: ExternalCallToActionModel? get() = null
    override val secondaryCallToActionModel: ExternalCallToActionModel? get()  = null
}
