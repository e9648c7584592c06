package app.settings

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.NavigationButtonModel
import java.io.Serializable

/**
 * Success handler for a button marked busy before a navigation: it returns the button to idle.
 * The index only tells the call sites apart (1 space about popup, 3 and 4 plan info).
 */
class BusyResetAction(
    val model: NavigationButtonModel,
    val index: Int
) : MNAction, Serializable {
    override fun runThrows() {
        model.markIdle()
    }
}
