/*
 * Wraps a popup dismissal as a zero-argument action that can be handed to click or dismiss
 * handlers. Every variant and nested branch ends in the same popupState.dismiss call, so variant
 * does not change behavior.
 */
package popup

import androidx.compose.runtime.State
import com.syrino.android.ui.compose.components.popups.PopupLayoutState

/**
 * Dismisses the popup, passing the current on-dismiss callback read at the moment of invocation.
 */
class PopupDismissAction(
    val popupState: PopupLayoutState,
    val visibleState: State<() -> Unit>,
    val variant: Int
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            0 -> {
                when (variant) {
                    // Reading the State here, rather than storing its value at construction, means
                    // a callback swapped in later still reaches dismiss without building a new
                    // action.
                    0 -> popupState.dismiss(visibleState.value)
                    else -> popupState.dismiss(visibleState.value)
                }
            }
            else -> {
                when (variant) {
                    0 -> popupState.dismiss(visibleState.value)
                    else -> popupState.dismiss(visibleState.value)
                }
            }
        }
    }
}
