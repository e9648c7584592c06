package com.syrino.android.features.indicators.presenters.network.pusher.events

import com.syrino.android.app.events.Event

/**
 * Sent on the app's event bus after new coursework in a space in context reloaded its course
 * data; [courses] are the courses current on the member's calendar.
 */
data class CurrentCalendarCoursesUpdatedEvent(val courses: List<*>) : Event
