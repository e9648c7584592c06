/*
 * Holds a popup's visibility as a MutableTransitionState and lets callers change it in two ways.
 * They can suspend until the show or hide animation settles, or launch that wait in the supplied
 * scope and get a callback afterwards. The two dismissal flags are exposed as read-only settings.
 */
package com.syrino.android.ui.compose.components.popups

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch

@Stable
class PopupLayoutState constructor(
    isVisible: Boolean = false,
    val enableOnBackDismissal: Boolean = true,
    val enableBackdropDismissal: Boolean = true,
    private val scope : CoroutineScope,
) {
    val visibilityTransition = MutableTransitionState(isVisible)

    // Suspends until the hide transition has settled
    suspend fun dismiss() {
        visibilityTransition.targetState = false
        // snapshotFlow re-reads the transition whenever it changes, and takeWhile ends the flow at
        // the first true value. collect therefore returns once the transition is idle and hidden,
        // or at once if it already is.
        snapshotFlow { visibilityTransition.isIdle && !visibilityTransition.currentState }
            .takeWhile { !it }
            .collect {}
    }

    // Suspends until the show transition has settled
    suspend fun show() {
        visibilityTransition.targetState = true
        snapshotFlow { visibilityTransition.isIdle && visibilityTransition.currentState }
            .takeWhile { !it }
            .collect {}
    }

    fun dismiss(onDismissed: () -> Unit){
        // The callback runs only after the wait completes, so it is skipped if the scope is
        // cancelled first.
        scope.launch {
            dismiss()
            onDismissed()
        }
    }
    fun show(onShown: () -> Unit){
        scope.launch {
            show()
            onShown()
        }
    }
}
