/*
 * Implements the progress button's callbacks as one serializable class, with the behaviour chosen
 * by an integer id. Ids 0 and 1 return the button model to idle. Id 2 opens a confirmation dialog
 * whose reset option is another instance with id 3, and any other id, including 3, runs the
 * model's reset-progress handler if one is set. The secondary constructor only swaps the argument
 * order.
 */
package app.tableofcontents

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.ProgressButtonModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import java.io.Serializable

class ProgressButtonAction(
    private val id: Int,
    private val parent: ProgressButtonComponent,
) : MNAction, MNConsumer<CommandError>, Serializable {
    constructor(parent: ProgressButtonComponent, id: Int) : this(id, parent)

    // Handed on as an error handler too (id 1): the error only ends the wait, like the action.
    override fun acceptThrows(error: CommandError) = runThrows()

    @Throws(Throwable::class)
    override fun runThrows() {
        when (id) {
            // The model is cast to ProgressButtonModel here, so a model of another type throws
            // ClassCastException.
            0 -> { (parent.model as ProgressButtonModel).markIdle() }

            1 -> { (parent.model as ProgressButtonModel).markIdle() }

            2 -> {
                val sdb = SmallDialogBuilder()
                sdb.withTitle(parent.model.resetProgressDialogTitle)
                sdb.withSubtitle(parent.model.resetProgressDialogMessage)
                sdb.addAction(ActionWithTitle(
                    MNString.fromStringRes(R.string.reset_progress_option),
                    ProgressButtonAction(3, parent)
                ))
                sdb.show()
            }
            else -> { parent.model.onResetProgressHandler?.run() }
        }
    }
}
