/*
 * Renders SplashScreen called with no arguments.
 */
package app.onboarding.compose

import androidx.compose.runtime.Composable
import com.syrino.android.features.onboarding.external.screens.compose.SplashScreen

@Composable
fun SplashScreenPreviewLambda() {
    SplashScreen()
}
