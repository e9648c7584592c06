/*
 * Predicate reporting whether the popup's visibility transition has settled in the state that mode
 * selects.
 */
package popup

import com.syrino.android.ui.compose.components.popups.PopupLayoutState

class PopupVisibilityCheck(
  private val popupState: PopupLayoutState,
  private val mode: Int,
) : () -> Boolean {
  override fun invoke(): Boolean {
    val isIdle = popupState.visibilityTransition.isIdle
    val currentVisible = popupState.visibilityTransition.currentState
    // Mode 0 asks for settled hidden; any other value, e.g. 1 or -1, asks for settled visible.
    return when (mode) {
      0 -> isIdle && !currentVisible
      else -> isIdle && currentVisible
    }
  }
}
