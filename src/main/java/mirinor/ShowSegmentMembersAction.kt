/*
 * Opens the member list for the popup's segment and then closes the popup. Nothing happens, and
 * the popup stays open, when the segment id is null or the space found for it is not a Segment.
 */
package mirinor

import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.features.badges.dialogs.MiriNorPopup
import com.syrino.android.features.members.screens.SpaceMembersFragment

class ShowSegmentMembersAction(
    private val popup: MiriNorPopup
) : () -> Unit {
    override fun invoke() {
        popup.segmentId?.let { id ->
            (Spaces.get(id.toLong()) as? Segment)?.let { segment ->
                SpaceMembersFragment.create(Network.current(), segment).show()
                // The popup is dismissed only after the members screen has been shown for a
                // resolved segment.
                popup.dismiss()
            }
        }
    }
}
