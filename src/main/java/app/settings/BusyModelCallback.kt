/*
 * Error handlers for button-driven requests. Every caseId casts value to CommandError, returns the
 * LegacyButtonModel to idle and shows an error dialog. Case 0 also logs a failed plan toggle and
 * gives the dialog ProfileNavigationAction(22). Case 1 logs the whole error as a warning and idles
 * the button only after the dialog is shown.
 */
package app.settings

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.profile.screens.ProfileNavigationAction
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

class BusyModelCallback<T>(
    val buttonModel: LegacyButtonModel,
    val caseId: Int
) : MNConsumer<T>, Serializable {

    // caseId selects which error handler this instance performs
    override fun acceptThrows(value: T) {
        when (caseId) {
            0 -> {
                val commandError = value as CommandError
                Timber.d("Failed to toggle plan: %s", commandError.message)
                buttonModel.markIdle()
                DialogUtil.showError(commandError, ProfileNavigationAction(22))
            }
            1 -> {
                val commandError = value as CommandError
                Timber.w(commandError)
                DialogUtil.showError(commandError)
                buttonModel.markIdle()
            }
            2 -> {
                val commandError = value as CommandError
                // Cases 2, 3 and any unlisted caseId behave the same way: they idle the button,
                // then show the dialog, and log nothing.
                buttonModel.markIdle()
                DialogUtil.showError(commandError)
            }
            3 -> {
                val commandError = value as CommandError
                buttonModel.markIdle()
                DialogUtil.showError(commandError)
            }
            else -> {
                val commandError = value as CommandError
                buttonModel.markIdle()
                DialogUtil.showError(commandError)
            }
        }
    }
}
