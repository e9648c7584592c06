package features.live.ui

import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import kotlinx.coroutines.delay
import timber.log.Timber

// Shows the message on the loading component, then waits for the given time
suspend fun LoadingMessageCoroutine(
    message: String?,
    milliseconds: Long,
    component: LiveBroadcastLoadingComponent
) {
    // A null or empty message returns at once: nothing is shown and there is no delay.
    if (message.isNullOrEmpty()) return
    Timber.d("showing message $message for $milliseconds milliseconds")
    // The message must be set before rendering, or the render would show the old message.
    component.loadingMessage = message
    component.renderAndPopulate()
    delay(milliseconds)
}
