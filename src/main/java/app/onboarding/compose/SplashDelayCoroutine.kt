/*
 * Waits 800 milliseconds and then sets the shared flag to true; if the calling scope is cancelled
 * during the wait, the flag stays unchanged.
 */
package app.onboarding.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class SplashDelayCoroutine(private val splashShownState: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(800L)
        splashShownState.value = true
    }
}
