package com.syrino.android.features.onboarding.external.screens

import app.dispatch6.CallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalCallToActionModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Tells the member that the list of their networks was emailed; continue moves on
 * (CallbackDispatcher's default case).
 */
class ExternalAlertNetworkListSentFragmentModel(handler: SubscriptionHandler) : BaseExternalAlertFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.ALERT_NETWORK_LIST_SENT

    override val title: MNString
        get() = MNString.fromStringRes(R.string.sign_into_your_networks)

    override val sectionTitle: MNString
        get() = MNString.fromStringRes(R.string.email_sent)

    override val sectionDescription: MNString
        get() = MNString.fromStringRes(R.string.email_sent_description, ExternalOnboarding.userCredentials.email)

    override val primaryCallToActionModel: ExternalCallToActionModel? = CallbackDispatcher(this, CONTINUE).let { onContinue ->
        ExternalCallToActionModel(MNString.fromStringRes(R.string.continue_text), listener = MNConsumer { onContinue.accept(it) })
    }

    override val secondaryCallToActionModel: ExternalCallToActionModel? = null

    private companion object {
        /** Not one of CallbackDispatcher's numbered cases, so it takes the default: move on. */
        const val CONTINUE = -1
    }
}
