/*
 * Pages an RSVP members list when its link fires: case 0 moves to the previous instance and any
 * other index to the next. Each branch sets the link's spinner alignment and marks the link busy.
 * It then calls paginate with a direction and an RsvpPaginationCallback built from the same link
 * and direction.
 */
package app.events.lambdas

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.ui.components.LinkModel

import java.io.Serializable

import timber.log.Timber

class RsvpMembersListPaginationHandler(
    private val link: LinkModel,
    private val membersList: RsvpMembersList,
    private val caseIndex: Int,
) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(o: Any) {
        when (caseIndex) {
            0 -> {
                Timber.d("Paginate to Previous Instance Index...")
                link.setSpinnerAlignmentStyle(0)
                link.markBusy()
                // Direction 0 goes to both paginate and the callback so the two agree on which way
                // the list moved.
                membersList.paginate(0, RsvpPaginationCallback(link, 0))
            }

            else -> {
                Timber.d("Paginate to Next Instance Index...")
                link.setSpinnerAlignmentStyle(2)
                link.markBusy()
                // Direction 1 is likewise shared by paginate and the callback.
                membersList.paginate(1, RsvpPaginationCallback(link, 1))
            }
        }
    }
}
