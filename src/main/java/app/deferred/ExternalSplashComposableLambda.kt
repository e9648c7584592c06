/*
 * Holds one shared composable lambda that draws the external onboarding splash screen.
 */
package app.deferred

import androidx.compose.runtime.Composable
import com.syrino.android.features.onboarding.external.screens.compose.SplashScreen

object ExternalSplashComposableLambda {
    val content: @Composable () -> Unit = { SplashScreen() }
}
