package com.syrino.android.data.constants

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/**
 * The event list tabs, by the type string that EventsList passes to the server.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class EventListType
{
    companion object
    {
        const val UPCOMING = "upcoming"
        const val PAST = "past"
        const val YOURS = "yours"
        const val NEARBY = "nearby"

        fun getDisplayString(type: String): MNString = MNString.fromStringRes(when (type)
        {
            PAST -> R.string.past
            YOURS -> R.string.yours
            NEARBY -> R.string.nearby
            else -> R.string.upcoming
        })

        fun getEmptyResultDisplayString(type: String): MNString = MNString.fromStringRes(when (type)
        {
            PAST -> R.string.no_past_events
            YOURS -> R.string.no_your_events
            NEARBY -> R.string.no_nearby_events
            else -> R.string.no_upcoming_events
        })
    }
}
