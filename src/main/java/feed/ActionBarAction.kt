/*
 * Runs one of three action bar operations, picked by a fixed index, as a serializable callback.
 */
package feed

import app.callbacks2.UiActionDispatcher
import app.pelnorel.actions.CallbackConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.components.ActionBarComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class ActionBarAction(val actionBar: ActionBarComponent, val actionIndex: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (actionIndex) {
            0 -> actionBar.onCheerClick()
            1 -> {
                // Index 1 clears the cheer-in-flight flag first, so the render that follows sees
                // it cleared.
                actionBar.cheerInFlight = false
                actionBar.renderAndPopulate()
            }
            else -> {
                // Every other index shows the loading dialog before asking the card to delete
                // itself.
                LoadingDialog.showDark()
                actionBar.model.postCardModel.delete(actionBar, UiActionDispatcher(18), CallbackConsumer(5))
            }
        }
    }
}
