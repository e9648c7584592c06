/*
 * Waits three seconds and then sets the shared finished flag to true; cancelling the calling scope
 * during the wait leaves the flag unchanged.
 */
package app.onboarding.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class SplashTimeoutCoroutine(private val splashFinishedState: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000L)
        splashFinishedState.value = true
    }
}
