/*
 * Shows an empty, themed, full-size screen between the splash and the chooser. Unlike the splash,
 * it adds no lifecycle handling of its own.
 */
package com.syrino.android.features.onboarding.external.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.fragments.compose.BaseExternalOnboardingComposeFragment

class SplashChooserTransitionFragment :
    BaseExternalOnboardingComposeFragment<SplashChooserTransitionFragmentModel>(), DisableSpaceContext {

    /**
     * Created eagerly with this fragment, the same way the splash builds its view model.
     */
    override val viewModel = SplashChooserTransitionFragmentModel(this)

    @Composable
    override fun Screen(content: (@Composable () -> Unit)?) {
        MNTheme {
            Box(modifier = Modifier.fillMaxSize())
        }
    }
}
