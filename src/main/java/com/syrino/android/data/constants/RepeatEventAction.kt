/*
 * Integer codes for actions on a repeating event, each mapped to a localized label. Codes outside
 * 1 to 7 give MNString.EMPTY.
 */
package com.syrino.android.data.constants

import androidx.annotation.IntDef
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

@Retention(AnnotationRetention.SOURCE)
@IntDef(
    RepeatEventAction.RSVP,
    RepeatEventAction.ADD_CALENDAR,
    RepeatEventAction.DELETE,
    RepeatEventAction.EDIT,
    RepeatEventAction.MESSAGE_MEMBERS,
    RepeatEventAction.MANAGE_SETTINGS,
    RepeatEventAction.SHARE
)
annotation class RepeatEventAction
{
    companion object
    {
        // EMPTY (0) is left out of @IntDef and has no branch in getDisplayString, so 0 yields
        // MNString.EMPTY.
        const val EMPTY = 0
        const val RSVP = 1
        const val ADD_CALENDAR = 2
        const val DELETE = 3
        const val EDIT = 4
        const val MESSAGE_MEMBERS = 5
        const val MANAGE_SETTINGS = 6
        const val SHARE = 7

        // Known codes wrap a string resource, but else returns MNString.EMPTY directly. For
        // example, 3 gives the repeat_event_delete label and 8 gives MNString.EMPTY.
        fun getDisplayString(action: Int) = when (action) {
            RSVP -> MNString.fromStringRes(R.string.repeat_event_rsvp)
            ADD_CALENDAR -> MNString.fromStringRes(R.string.repeat_event_add_calendar)
            DELETE -> MNString.fromStringRes(R.string.repeat_event_delete)
            EDIT -> MNString.fromStringRes(R.string.repeat_event_edit)
            MESSAGE_MEMBERS -> MNString.fromStringRes(R.string.repeat_event_message_members)
            MANAGE_SETTINGS -> MNString.fromStringRes(R.string.repeat_event_manage_settings)
            SHARE -> MNString.fromStringRes(R.string.repeat_event_share)
            else -> MNString.EMPTY
        }
    }
}
