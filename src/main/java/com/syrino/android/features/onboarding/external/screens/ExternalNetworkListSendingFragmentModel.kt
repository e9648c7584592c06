/*
 * Holds the labels, the spinner and the send state for the sending screen, and makes the network
 * list request. Header and footer are null, so only the body shows. sentSuccess starts false and
 * is set true by the request's success callback. A failure instead goes back through
 * ExternalFragmentManager.
 */
package com.syrino.android.features.onboarding.external.screens

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.syrino.android.R
import com.syrino.android.app.component.norvinor.NorviNorModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel

class ExternalNetworkListSendingFragmentModel(
    handler: SubscriptionHandler
) : BaseExternalOnboardingComponentFragmentModel(
    handler
) {
    override val screen = ExternalOnboardingScreen.NETWORK_LIST_SENDING
    override val headerModel: ExternalOnboardingHeaderModel? get() = null
    override val footerModel: ExternalOnboardingFooterModel? get() = null

    val upperLabelViewModel = TextModel().apply {
        text = MNString.fromStringRes(R.string.sending_email_with_communities)
        setStyle(TextStyle.ONBOARDING_NETWORK_NAME_TITLE)
    }

    val spinnerViewModel = NorviNorModel().apply {
        spin()
    }

    val lowerLabelViewModel = TextModel().apply {
        text = MNString.fromStringRes(R.string.sent)
        setStyle(TextStyle.ONBOARDING_NETWORK_NAME_TITLE)
        // Starts invisible; the fragment's outro shows it once the spinner is hidden.
        invisible()
    }

    val sentSuccess = MutableLiveData(false)
    /**
     * Exposes the flag read-only; the fragment observes it to start the outro.
     */
    fun isSuccess(): LiveData<Boolean> { return sentSuccess }

    /**
     * Read once at construction, so later changes to the stored credentials do not reach this
     * field.
     */
    var email: String = ExternalOnboarding.userCredentials.email

    fun checkEmailSentStatus(subscriptionHandler: SubscriptionHandler) {
        // The request is made only while success is false. Once it has succeeded, the value is set
        // to true again, and LiveData notifies active observers again even though the value is
        // unchanged.
        if (isSuccess().value == false) {
            AppConfig.requestNetworkList(
                subscriptionHandler,
                email,
                { sentSuccess.value = true },
                { ExternalFragmentManager.getInstance().back() }
            )
        }
        else sentSuccess.value = true
    }
}
