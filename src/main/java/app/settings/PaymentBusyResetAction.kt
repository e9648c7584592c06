/*
 * Every index, including unknown ones, ends in markIdle on the same model; the index only decides
 * whether a debug log is written first.
 */
package app.settings

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.NavigationButtonModel

import java.io.Serializable

import timber.log.Timber

// Puts [model] back to idle once the launched flow is done; [index] selects the caller.
class PaymentBusyResetAction(val model: NavigationButtonModel, val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (index) {
            0 -> {
                model.markIdle()
            }
            1 -> {
                model.markIdle()
            }
            2 -> {
                model.markIdle()
            }
            3 -> {
                model.markIdle()
            }
            4 -> {
                model.markIdle()
            }
            else -> {
                // Only indexes outside 0 to 4 log; SettingsActionConsumer passes 0 and 2.
                Timber.d("Launching Purchases...")
                model.markIdle()
            }
        }
    }
}
