/*
 * Dismisses the popup through its layout state and passes onDismiss to that dismiss call.
 */
package mirinor

import com.syrino.android.ui.compose.components.popups.PopupLayoutState

private class PopupDismissAction(
    private val state: PopupLayoutState,
    private val onDismiss: () -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // Every index value, including 0, leads to the same dismiss call.
        when(index) {
            0 -> state.dismiss(onDismiss)
            else -> state.dismiss(onDismiss)
        }
    }
}
