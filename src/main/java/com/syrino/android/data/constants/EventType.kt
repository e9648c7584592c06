package com.syrino.android.data.constants

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/**
 * Where an event takes place, by the type string the server sends.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class EventType
{
    companion object
    {
        const val LOCAL = "local"
        const val LIVE_CHAT = "live_chat"
        const val ZOOM_MEETING = "zoom_meeting"
        const val ZOOM_WEBINAR = "zoom_webinar"
        const val VIRTUAL = "virtual"

        fun toUserFacingString(type: String): MNString = MNString.fromStringRes(when (type)
        {
            LOCAL -> R.string.event_type_local
            LIVE_CHAT -> R.string.event_type_live_chat
            ZOOM_MEETING -> R.string.event_type_zoom_meeting
            ZOOM_WEBINAR -> R.string.event_type_zoom_webinar
            else -> R.string.event_type_virtual
        })
    }
}
