/*
 * Finishes a navigation command once its outcome code is known, either running the command's
 * success action or handing a generic error to its error consumer.
 */
package app.actions5

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog

/**
 * Completes [command]: code 0 runs its success action, every other code reports a generic error.
 */
class NavigationCommandAction(
    private val command: NavigationCommand,
    private val code: Int
) : MNAction, java.io.Serializable {
    override fun runThrows() {
        when (code) {
            // On success the loading dialog is closed first, and only when the command showed a
            // spinner; then the success action runs.
            0 -> { if (command.showSpinner) LoadingDialog.close(); command.successAction.run() }
            1 -> { command.onError.accept(CommandError.genericError()) }
            2 -> { command.onError.accept(CommandError.genericError()) }
            3 -> { command.onError.accept(CommandError.genericError()) }
            4 -> { command.onError.accept(CommandError.genericError()) }
            else -> { command.onError.accept(CommandError.genericError()) }
        }
    }
}
