/*
 * Handles the outcome of an operation tied to a navigation row, returning the row to idle on
 * success and failure alike. Index 0 expects an AppSessionResult and shows a synced toast or an
 * error dialog; any other index expects a CommandError and only resets the row.
 */
package app.settings

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

class SyncResultConsumer<T>(
    val model: NavigationButtonModel,
    val index: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(input: T) {
        when (index) {
            0 -> {
                (input as AppSessionResult).let {
                    // Idle is set before any message, so the row resets even if showing the result
                    // fails.
                    model.markIdle()
                    if (it.isSuccess) {
                        ToastUtil.showSuccess(R.string.synced)
                    } else {
                        DialogUtil.showError(it.originalError)
                    }
                }
            }
            else -> {
                (input as CommandError).let {
                    model.markIdle()
                }
            }
        }
    }
}
