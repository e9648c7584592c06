/*
 * Reports a failed command for a button: it shows the CommandError in a dialog, then sets the
 * button's model back to idle. Branch 0 and every other branch run identical steps.
 */
package app.callbacks3

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

class ButtonErrorConsumer<T : Any>(val button: LegacyButtonComponent,
                          val branch: Int) : MNConsumer<T>, Serializable
{
    override fun acceptThrows(t: T)
    {
        when (branch)
        {
            0 ->
            {
                // Any input that is not a CommandError makes this cast throw.
                val error = t as CommandError
                DialogUtil.showError(error)
                button.model.markIdle()
            }
            else ->
            {
                val error = t as CommandError
                DialogUtil.showError(error)
                button.model.markIdle()
            }
        }
    }
}
