/*
 * Gives a Float transition over AnimationState one spring, whatever segment is running.
 */
package app.onboarding.compose

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable

object ChooserAnimationSpec {
    @Composable
    operator fun invoke(
        segment: Transition.Segment<AnimationState>,
    ): SpringSpec<Float> {
        // Stiffness 70 lies between the library's very low (50) and low (200) presets, so the
        // motion is slow, and the default damping does not bounce.
        return spring(stiffness = 70.0f)
    }
}
