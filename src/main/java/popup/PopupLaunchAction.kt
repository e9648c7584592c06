/*
 * Builds a zero-argument action that either opens or closes a popup, keeping a visibility flag in
 * step with the popup state. The constructor used decides which, and invoke runs the matching
 * branch of perform.
 */
package popup

import androidx.compose.runtime.MutableState
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PopupLaunchAction private constructor(
    val variant: Int,
    val scope: CoroutineScope,
    val popupState: PopupLayoutState,
    val visibleState: MutableState<Boolean>
) : () -> Unit {

    /**
     * The two public constructors differ only in parameter order. Taking visibleState before
     * popupState gives variant 0 (show), and the reverse order gives variant 1 (dismiss), so
     * swapping arguments changes the action.
     */
    constructor(
        scope: CoroutineScope,
        visibleState: MutableState<Boolean>,
        popupState: PopupLayoutState
    ) : this(
        variant = 0,
        scope = scope,
        popupState = popupState,
        visibleState = visibleState
    )

    constructor(
        scope: CoroutineScope,
        popupState: PopupLayoutState,
        visibleState: MutableState<Boolean>
    ) : this(
        variant = 1,
        scope = scope,
        popupState = popupState,
        visibleState = visibleState
    )

    override fun invoke() {
        when (variant) {
            0 -> perform()
            else -> perform()
        }
    }

    fun perform() {
        when (variant) {
            0 -> {
                // The flag is set synchronously before show is launched, so it is already true
                // when the coroutine starts.
                visibleState.value = true
                scope.launch { popupState.show() }
            }
            else -> {
                scope.launch {
                    // The flag turns false only after dismiss() returns inside the coroutine, not
                    // when the click happens.
                    popupState.dismiss()
                    visibleState.value = false
                }
            }
        }
    }
}
