/*
 * MNDelayed gets this from BootContinuationConsumer; it advances onboarding only while the
 * strategy is still LAUNCH_MULTI_TENANT and still shows the view model's screen, and otherwise
 * does nothing.
 */
package app.deferred

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalSplashComposeFragment
import timber.log.Timber

class DelayedOnboardingContinue(val fragment: ExternalSplashComposeFragment) : Function0<Unit> {
    override fun invoke() {
        if (fragment.viewModel.strategyType == ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT &&
            fragment.viewModel.strategy.currentScreenType == fragment.viewModel.screen
        ) {
            Timber.d("Continuing Onboarding after some delay...")
            fragment.viewModel.strategy.goForward()
        }
    }
}
