/*
 * Empty BoxScope content that emits nothing; OnboardingLayoutPreviewLambda passes it as layout
 * content.
 */
package app.onboarding.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

@Composable
internal fun BoxScope.OnboardingLayoutBoxLambda() {
    // no-op
}
