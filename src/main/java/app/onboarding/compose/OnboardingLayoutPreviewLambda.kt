/*
 * Renders OnboardingLayout with empty content.
 */
package app.onboarding.compose

import androidx.compose.runtime.Composable
import com.syrino.android.features.onboarding.external.screens.compose.OnboardingLayout

@Composable
fun OnboardingLayoutPreviewLambda() {
    OnboardingLayout {
        // This extension call needs a BoxScope receiver, which OnboardingLayout's content lambda
        // supplies.
        OnboardingLayoutBoxLambda()
    }
}
