package com.syrino.android.features.onboarding.external.screens

import androidx.compose.runtime.Composable
import app.deferred.ChooserClickLambda
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.compose.ChooserScreen
import com.syrino.android.ui.fragments.compose.BaseExternalOnboardingComposeFragment

/**
 * The chooser shown to a signed-out user: sign in, search for a network or create one. Each button
 * starts its own strategy on the onboarding navigator.
 */
class ExternalChooserComposeFragment :
    BaseExternalOnboardingComposeFragment<SplashChooserTransitionFragmentModel>(), DisableSpaceContext {

    override val viewModel = SplashChooserTransitionFragmentModel(this)

    @Composable
    override fun Screen(content: (@Composable () -> Unit)?) {
        MNTheme {
            ChooserScreen(
                onSignInClick = ChooserClickLambda(this, 0),
                onSearchClick = ChooserClickLambda(this, 1),
                onCreateClick = ChooserClickLambda(this, 2),
            )
        }
    }

    fun signalSignInClick() = ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.SIGN_IN)

    fun signalSearchClicked() = ExternalOnboarding.launchSearchNetworkScreen()

    fun signalCreateNetworkClicked() = ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.CREATE_NETWORK)
}
