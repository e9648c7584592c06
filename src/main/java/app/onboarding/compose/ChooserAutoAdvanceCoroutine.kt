/*
 * Calls the supplied callback when run, but only if the transition's current state is already
 * Chooser; in any other state it does nothing.
 */
package app.onboarding.compose

import androidx.compose.animation.core.Transition
import kotlinx.coroutines.CoroutineScope

internal class ChooserAutoAdvanceCoroutine(
    private val transition: Transition<AnimationState>,
    private val onChooserActive: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (transition.currentState == AnimationState.Chooser) onChooserActive()
    }
}
