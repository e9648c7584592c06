package app.onboarding.compose

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterExitState

import kotlinx.coroutines.delay

import timber.log.Timber

/**
 * If the [visibilityScope] is in the visible state, waits briefly and then
 * calls [onComplete].
 */
@Suppress("MagicNumber")
@OptIn(ExperimentalAnimationApi::class)
suspend fun SplashEndDelay(
    visibilityScope: AnimatedVisibilityScope,
    @Suppress("ValueObjectClass") onComplete: () -> Unit
) {
    // Runs only when the transition has settled on Visible, so an exit or a still-entering state
    // never triggers onComplete.
    if (visibilityScope.transition.currentState == EnterExitState.Visible) {
        Timber.d("Splash Logo Animation End")

        // Short pause at the end of the splash logo animation
        // before calling onComplete
        delay(500)
        // Called after the delay; if the coroutine is cancelled during the pause, onComplete is
        // not called.
        onComplete()
    }
}
