/*
 * Builds a selectable attendee list from the invite fragment's space as it is at the moment of
 * each call.
 */
package app.live

import com.syrino.android.features.live.models.LiveSelectableAttendees
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment

class AttendeesFactory(
    private val fragment: InviteSpeakerFragment
) : () -> LiveSelectableAttendees {
    override fun invoke(): LiveSelectableAttendees {
        return LiveSelectableAttendees.create(fragment.space)
    }
}
