package app.event.rsvp

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LegacyButtonComponent
import java.io.Serializable

/**
 * Returns a legacy button that was marked busy to idle once its flow is over. Every variant does
 * the same; the number only tells the call sites apart.
 */
class LegacyButtonIdleAction(
    val button: LegacyButtonComponent,
    val variant: Int,
) : MNAction, Serializable {

    override fun runThrows() {
        button.model.markIdle()
    }
}
