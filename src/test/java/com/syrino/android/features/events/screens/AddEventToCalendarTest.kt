package com.syrino.android.features.events.screens

import android.content.Intent
import android.provider.CalendarContract
import com.syrino.android.features.detail.PostScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An event's menu: Add to calendar hands the calendar app the event as the server exports it. */
@RunWith(RobolectricTestRunner::class)
class AddEventToCalendarTest {
    @Test
    fun calendarGetsTheEvent() = StartHarness().use {
        val (event, _) = EventHostScreens.seed(it)
        EventHostScreens.openAsHost(it, event)
        PostScreens.menu(it)
        it.click(it.string("add_to_calendar"))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started: Intent? = null
        it.step("calendar", 15_000, 500) { started = started ?: app.nextStartedActivity?.takeIf { i -> i.action == Intent.ACTION_INSERT }; started != null }
        assertEquals("Seed swap", started?.getStringExtra(CalendarContract.Events.TITLE))
        assertEquals("Bring seeds", started?.getStringExtra(CalendarContract.Events.DESCRIPTION))
    }
}
