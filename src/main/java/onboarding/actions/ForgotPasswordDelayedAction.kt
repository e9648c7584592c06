/*
 * Runs one timed step of the forgot-password sending screen, chosen by mode, on the given
 * fragment.
 */
package onboarding.actions

import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragment

class ForgotPasswordDelayedAction(
    private val fragment: ExternalForgotPasswordSendingFragment,
    private val mode: Int): Runnable
{
    override fun run() {
        // Mode 0 shows the "request sent" state, any other value moves forward
        when (mode) {
            0 -> {
                fragment.viewModel.spinnerViewModel.transition()
                fragment.viewModel.requestSentViewModel.show()

                // Mode 0 reschedules itself as mode 1 after 2000 ms, so the request-sent state
                // stays visible two seconds before goForward.
                fragment.runWithDelay(ForgotPasswordDelayedAction(fragment, 1), 2000L)
            }
            else -> fragment.strategy.goForward()
        }
    }
}
