package com.syrino.android.features.events.screens

import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The host deletes an event from its menu (More, Delete) with a message: the event is gone and its attendees are told. */
@RunWith(RobolectricTestRunner::class)
class DeleteEventTest {
    @Test
    fun deletedEventTellsItsAttendees() = StartHarness().use {
        val (event, tokens) = EventHostScreens.openMenu(it)
        it.click(it.string("more_down_arrow"))
        it.settle(stableMs = 1_000)
        it.click(it.string("delete_event"))
        it.step("delete", 30_000, 1_000) { it.shows(it.string("delete_and_send_message")) }
        it.type(0, "Rained off")
        it.settle(stableMs = 500)
        it.click(it.string("delete_and_send_message"))
        val gone = { runCatching { it.call("GET", "networks/${it.server.networkId()}/posts/$event", "Bearer ${tokens.getValue("bob")}", "") }.isFailure }
        it.step("deleted", 15_000, 1_000) { gone() }
        assertTrue("The event is still on the server", gone())
        assertTrue(EventHostScreens.notices(it, tokens.getValue("bob")).contains("Rained off"))
    }
}
