package app.dispatch2

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/**
 * Dismiss action handed to a dialog. Case 17 is the checklist completion dialog shown from the
 * checklist card: the card is already hidden when the dialog opens, so closing it has nothing left
 * to do (as with the one the checklist screen shows).
 */
class DialogCallback(
    @JvmField val case: Int
) : MNAction, Serializable {
    override fun runThrows() {
    }
}
