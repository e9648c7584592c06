package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.ProgressButtonComponent
import java.io.Serializable

/** A tap on a progress button (kind 4) goes to its model's click handler. */
class ComponentAction(private val component: ProgressButtonComponent, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        component.model.signalClick()
    }
}
