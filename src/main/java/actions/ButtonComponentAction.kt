package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LegacyButtonComponent
import java.io.Serializable

/** The work that a busy button started is done (kind 3): the button goes idle. */
class ButtonComponentAction(private val button: LegacyButtonComponent, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        button.model.markIdle()
    }
}
