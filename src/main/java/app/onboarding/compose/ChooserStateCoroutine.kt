/*
 * Switches the shared animation state to Chooser when run, so composables that read that state
 * recompose toward the chooser.
 */
package app.onboarding.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class ChooserStateCoroutine(private val chooserState: MutableState<AnimationState>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        chooserState.value = AnimationState.Chooser
    }
}
