/*
 * Scrolls the profile edit screen by the target node's vertical position in the root, then reports
 * that the scroll has finished. ProfileEditScrollTask wraps this suspending scroll in a
 * CoroutineScope lambda that a caller can launch, and the scroll runs each time the lambda runs.
 */
package com.syrino.android.features.profile.screens

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.ScrollTargetState
import timber.log.Timber

private suspend fun ScrollToTargetEffect(
    coordinates: LayoutCoordinates,
    target: ProfileEditScrollTarget,
    scrollState: ScrollState,
    scrollTargetState: ScrollTargetState,
) {
    // This is the node's offset from the root's top edge. A target at y = 600 scrolls down by 600,
    // and one at y = -200 scrolls up by 200.
    val delta: Float = coordinates.positionInRoot().y
    Timber.d("Scrolling by: $delta, to $target")
    // animateScrollBy suspends until the animation ends, so onScrolled runs only after the scroll
    // settles, and not at all if the coroutine is cancelled first.
    scrollState.animateScrollBy(delta)
    scrollTargetState.onScrolled.invoke()
}

/**
 * The coroutine body that scrolls the edit screen to [target] once its layout is placed. The last
 * argument is unused; callers pass null.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ProfileEditScrollTask(
    coordinates: LayoutCoordinates,
    target: ProfileEditScrollTarget,
    scrollState: ScrollState,
    scrollTargetState: ScrollTargetState,
    completion: Continuation<Unit>?,
): suspend CoroutineScope.() -> Unit = {
    ScrollToTargetEffect(coordinates, target, scrollState, scrollTargetState)
}
