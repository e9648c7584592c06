/*
 * Composable preview that shows a centered "Show Popup" label and, while the shared visibility
 * flag is true, also renders a PopupLayout. The click action, the dismiss callback and the popup
 * content all receive the same flag and popup state, so they coordinate through them.
 */
package popup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import callbacks.PullRefreshCallback
import com.syrino.android.ui.compose.components.popups.PopupLayout
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import kotlinx.coroutines.CoroutineScope

class PopupPreviewTriggerContent(
  private val scope: CoroutineScope,
  private val visibleState: MutableState<Boolean>,
  private val popupState: PopupLayoutState,
) {
  @Composable
  operator fun invoke() {
    Box(
      modifier = Modifier.fillMaxSize(),
      contentAlignment = Alignment.Center,
    ) {
      Text("Show Popup", modifier = Modifier.clickable(onClick = PopupLaunchAction(scope, visibleState, popupState)))
    }

    // When the flag is false, the PopupLayout is not composed at all.
    if (visibleState.value) {
      // The second argument selects which variant of the shared callback runs.
      val onRequestDismiss = remember { PullRefreshCallback(visibleState, 3) }
      PopupLayout(
        onDismiss = onRequestDismiss,
        state = popupState
      ) {
        // PopupPreviewContent is built and then applied at once to the layout's receiver scope.
        PopupPreviewContent(
          scope = scope,
          popupState = popupState,
          visibleState = visibleState
        )(this)
      }
    }
  }
}
