/*
 * Turns a result delivered to the dialog into a dismissal. Code 0 treats the value as
 * ChimeMeetingData and dismisses with a SwitchDispatchAction tagged 19. Any other code treats the
 * value as a CommandError, tagged 20.
 */
package app.readytogo

import app.callbacks6.SwitchDispatchAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import java.io.Serializable

class ReadyToGoConsumer(val readyToGoDialog: ReadyToGoDialog, val action: Int)
      : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(t: Any?) {
        when (action) {
            // Both branches cast t without a check, so a null t or a value of another type throws
            // before dismiss is called.
            ACTION_SUCCESS -> readyToGoDialog.dismiss(SwitchDispatchAction(readyToGoDialog, t as ChimeMeetingData, 19))
            else -> readyToGoDialog.dismiss(SwitchDispatchAction(readyToGoDialog, t as CommandError, 20))
        }
    }

    companion object {
        private const val ACTION_SUCCESS = 0
    }
}
