/*
 * Handles two invite-speaker events, chosen by action id. Id 0 sends the current selection as
 * invites when the button is pressed. Any other id syncs a newly loaded attendee page with the
 * selection. That sync marks matching rows, disables the rest once the selection is full, stops
 * the refresh indicator and redraws the list.
 */
package app.live

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.fragments.ButtonModelCallback
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.ui.components.recycler.PaginationResult
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel

import app.callbacks6.SwitchDispatchAction

import java.io.Serializable

class InviteSpeakerConsumer(
    private val fragment: InviteSpeakerFragment,
    private val actionId: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(value: Any?) {
        when (actionId) {
            0 -> {
                value as ButtonGutterModel
                // The button is marked busy before the request starts, and both callbacks passed
                // below receive this same button model.
                value.markBusy()
                fragment.broadcast.inviteAttendees(
                    fragment,
                    fragment.selectedAttendees.items,
                    SwitchDispatchAction(value, fragment, 22),
                    ButtonModelCallback(value, 1)
                )
            }
            else -> {
                value as PaginationResult
                // Rows match by attendee id rather than position, so a reloaded page shows the
                // earlier selection again.
                fragment.attendees.forEachIndexed { index, attendee ->
                    if (fragment.selectedAttendees.any { it.id == attendee.attendeeData.id }) {
                        fragment.attendees.selectMemberAt(index)
                    }
                }
                if(fragment.selectedAttendees.isFull()) {
                    fragment.attendees.disableAllUnselected()
                }
                if(fragment.recyclerComponent.isRecyclerRefreshing) {
                    fragment.recyclerComponent.toggleRecyclerRefreshing(false)
                }
                fragment.adapter?.notifyDataSetChanged()
            }
        }
    }
}
