/*
 * Suspending action that calls show() on the popup state, then invokes onShown.
 */
package popup

import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import kotlinx.coroutines.CoroutineScope

class ShowPopupAction(
  private val popupState: PopupLayoutState,
  private val onShown: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    popupState.show()
    // Runs only after show() has returned.
    onShown()
  }
}
