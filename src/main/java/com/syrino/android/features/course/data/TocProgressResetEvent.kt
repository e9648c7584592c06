/*
 * Data class Event carrying only a space id.
 */
package com.syrino.android.features.course.data

import com.syrino.android.app.events.Event

data class TocProgressResetEvent(
    val spaceId: Long
) : Event
