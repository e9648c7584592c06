/*
 * Backs the alert that follows a forgot-password request: a title, a section heading and a
 * description that quotes the email held in the shared ExternalOnboarding credentials, plus one
 * primary action bound to SignInAfterResetConsumer and no secondary action.
 * beginRealtimeMonitoring registers an installation-channel callback at most once per instance.
 * That callback runs performSignIn, which signs in with the same shared credentials and, only on
 * success, runs DispatchAction 18. continueOnboarding then moves the flow forward with goForward.
 */
package com.syrino.android.features.onboarding.external.screens.forgotpassword

import app.actions.DispatchAction
import onboarding.actions.SignInAfterResetConsumer
import com.syrino.android.R
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalAlertFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalCallToActionModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalAlertPasswordSentFragmentModel(handler: SubscriptionHandler
) : BaseExternalAlertFragmentModel(handler) {

    override val screen = ExternalOnboardingScreen.ALERT_FORGOT_PASSWORD_SENT

    //region FLAGS
    var realtimeMonitoringStarted = false
    //endregion


    override val primaryCallToActionModel = ExternalCallToActionModel(
        MNString.fromStringRes(R.string.verify),
        listener = SignInAfterResetConsumer(this)
    )

    /**
     * Null, so this alert supplies no secondary action model.
     */
    override val secondaryCallToActionModel: ExternalCallToActionModel? = null

    override val title: MNString
        get() = MNString.fromStringRes(R.string.send_magic_link)

    override val sectionTitle: MNString
        get() = MNString.fromStringRes(R.string.email_sent)

    /**
     * Built on every read, so the email shown is whatever the shared credentials hold at that
     * moment.
     */
    override val sectionDescription: MNString
        get() = MNString.fromStringRes(R.string.email_sent_description, ExternalOnboarding.userCredentials.email)

    fun beginRealtimeMonitoring() {
        // A repeated call returns here, so a second channel callback and a duplicate sign-in are
        // avoided.
        if (realtimeMonitoringStarted) {
            return
        }

        realtimeMonitoringStarted = true
        AppConfig.registerInstallationChannel { performSignIn() }

    }

    /**
     * The realtime channel callback ends here (the link opened), signing in with the shared
     * onboarding credentials; once signed in, DispatchAction 18 continues onboarding.
     */
    fun performSignIn() {
        // On a failed result nothing is dispatched and the screen stays where it is.
        AppSession.intermediateSignIn(handler, ExternalOnboarding.userCredentials) { if (it.isSuccess) DispatchAction(this, 18).run() }
    }

    /** Signed in through the link: this flow is done and onboarding goes on. */
    fun continueOnboarding() = goForward()
}
