package app.event.rsvp

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.ActionWithTitle
import java.io.Serializable

/**
 * Click handler of a settings warning card: a click on its line (case 2) or its button (case 3)
 * runs the card's action.
 */
class ActionConsumer<T>(
    val case: Int,
    val action: ActionWithTitle,
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(value: T) {
        action.action.run()
    }
}
