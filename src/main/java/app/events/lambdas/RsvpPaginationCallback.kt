package app.events.lambdas

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LinkModel
import java.io.Serializable

/**
 * Ends an RSVP member list page turn (direction 0 previous, 1 next): the link that was marked busy
 * for it goes back to idle.
 */
class RsvpPaginationCallback(
    private val link: LinkModel,
    private val direction: Int,
) : MNAction, Serializable {
    override fun runThrows() {
        link.markIdle()
    }
}
