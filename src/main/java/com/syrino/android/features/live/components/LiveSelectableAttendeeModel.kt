package com.syrino.android.features.live.components

import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.ui.components.SelectableMemberModel

/** A live space attendee in the list of those a host can invite to speak. */
class LiveSelectableAttendeeModel : SelectableMemberModel()
{
    var attendeeData: LiveAttendeeData = LiveAttendeeData()
        set(value)
        {
            field = value
            memberData = value.user
        }

    val isViewer: Boolean get() = attendeeData.role == LiveBroadcastRole.VIEWER
    // Only a viewer can be invited to speak; invitees and speakers already are.
    val invitable: Boolean get() = isViewer

    /** Also takes the attendee. */
    override fun copy(source: SelectableMemberModel)
    {
        super.copy(source)
        (source as? LiveSelectableAttendeeModel)?.let { attendeeData = it.attendeeData }
    }

    companion object
    {
        @JvmStatic
        fun create(data: LiveAttendeeData) = LiveSelectableAttendeeModel().also { it.attendeeData = data }
    }
}
