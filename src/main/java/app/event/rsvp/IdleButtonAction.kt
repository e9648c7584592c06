package app.event.rsvp

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.io.Serializable

/**
 * Returns a button that was marked busy to idle once its flow is over. Every variant does the
 * same; the number only tells the call sites apart.
 */
class IdleButtonAction(
    val model: BaseComponentModel<*>,
    val variant: Int,
) : MNAction, Serializable {

    override fun runThrows() {
        model.markIdle()
    }
}
