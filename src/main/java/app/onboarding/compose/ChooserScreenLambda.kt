/*
 * Draws the chooser screen with each of its three buttons wired to a callback object that only
 * writes a debug log line.
 */
package app.onboarding.compose

import androidx.compose.runtime.Composable
import com.syrino.android.features.onboarding.external.screens.compose.ChooserScreen

object ChooserScreenLambda {
    @Composable
    operator fun invoke() {
        ChooserScreen(
            onSignInClick = SignInChooserLogAction,
            onSearchClick = SearchChooserLogAction,
            onCreateClick = CreateLogAction,
        )
    }
}
