/*
 * Shows the sending screen and fires the magic-link email request from onResume. The requestSent
 * flag is set only in the success callback, so later resumes do not send again after a success. On
 * success the spinner finishes, and two independent timers then run: one posts a journey-progress
 * event and one moves to the password-sent alert. Layout is a fixed, centred, non-scrolling column
 * of three models from ExternalForgotPasswordSendingFragmentModel.
 */
package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.R
import com.syrino.android.app.component.norvinor.NorviNorComponent
import com.syrino.android.app.component.norvinor.NorviNorModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.components.TextComponent
import app.deferred.SwitchConsumer

class ExternalForgotPasswordSendingFragment : BaseExternalOnboardingComponentFragment<ExternalForgotPasswordSendingFragmentModel>() {

    override fun onSetupViewModel() = ExternalForgotPasswordSendingFragmentModel(this)

    /**
     * Set only on success, so a failure or an unfinished request leaves it false and the next
     * resume sends again.
     */
    private var requestSent = false

    /**
     * The request is sent in onResume until it has succeeded: a pause ends a request still in
     * flight, so the next resume sends it again, and none after its success.
     */
    override fun onResume() {
        super.onResume()
        if (requestSent) return
        // Looked up on each resume, so a resend uses the network current at that time.
        var currentNetwork = Network.intermediate()

        // Once sent, the finishing animation runs and the sent alert follows; an error shows
        // through SwitchConsumer 15.
        NetworkPresenter.sendMagicLinkEmail(this,
            currentNetwork.id,
            ExternalOnboarding.userCredentials,
            {
                requestSent = true
                viewModel.spinnerViewModel.finishSpinning()
                runWithDelay(NorviNorModel.ANIM_DURATION_LONG) {
                    // After the spinner's long animation, reports reset-password progress along
                    // with the invite token from the shared credentials.
                    launchDispatcher.go(
                        eventName = GenericEvent.JourneyProgress,
                        payload = JourneyProgressEventPayload(ExternalOnboarding.userCredentials.inviteToken, ProgressProperty.RESET_PASSWORD)
                    )
                }
                // Both delays start from the success callback, so the transition comes
                // TOTAL_DURATION_LONG after success and does not wait for the event.
                runWithDelay(TOTAL_DURATION_LONG) {
                    process(ExternalOnboardingScreen.ALERT_FORGOT_PASSWORD_SENT)
                }
            },
            SwitchConsumer(this, 15)
        )
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        // Centres the body content, which together with canBodyScroll returning false keeps the
        // short column fixed.
        withBodyCenterGravity()

        TextComponent(viewModel.confirmEmailViewModel).apply {
            setHorizontalAlignment(1)
            withHorizontalMarginsRes(R.dimen.pixel_20dp)
            addBodyComponent(this)
        }

        NorviNorComponent(viewModel.spinnerViewModel).apply {
            withVerticalMarginRes(R.dimen.pixel_80dp)
            addBodyComponent(this)
        }

        TextComponent(viewModel.requestSentViewModel).apply {
            setHorizontalAlignment(1)
            addBodyComponent(this)
        }
    }

    override fun canBodyScroll() = false
}
