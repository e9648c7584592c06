/*
 * Gives every segment of the transition the same float spring, with stiffness 70 and default
 * damping, whatever the segment's initial and target states are.
 */
package app.onboarding.compose

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable

internal object ChooserFadeSpecLambda : @Composable (Transition.Segment<AnimationState>) -> SpringSpec<Float> {
    @Composable
    override operator fun invoke(segment: Transition.Segment<AnimationState>): SpringSpec<Float> {
        return spring(
            stiffness = 70f
        )
    }
}
