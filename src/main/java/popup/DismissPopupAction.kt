/*
 * Suspending action that dismisses the popup state, then notifies the caller through onDismissed.
 */
package popup

import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import kotlinx.coroutines.CoroutineScope

class DismissPopupAction(
  private val popupState: PopupLayoutState,
  private val onDismissed: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    popupState.dismiss()
    // Runs only after dismiss() has returned.
    onDismissed()
  }
}
