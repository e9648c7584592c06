package com.syrino.android.features.events.screens

import android.content.Intent
import android.net.Uri
import com.syrino.android.features.detail.PostScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The host deletes an event from its menu (More, Delete) with a message: the event is gone, from the space's feed too, and its attendees are told. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp") // a tall screen: on the default 320x470 one the delete dialog's More stands below the window
class DeleteEventTest {
    @Test
    fun deletedEventTellsItsAttendees() = StartHarness().use {
        val (event, tokens) = EventHostScreens.seed(it, "bob" to "yes", "carl" to "maybe")
        it.signInAs("hana@example.com", "hana-password")
        it.openDrawer("Garden") { it.shows("Seed swap") }
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/${it.server.networkId()}/posts/$event")))
        it.step("event", 30_000, 1_000) { it.shows("Bring seeds") }
        PostScreens.menu(it)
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
        it.step("feed", 15_000, 1_000) { !it.shows("Seed swap") }
        assertFalse("Garden's feed still shows the deleted event", it.shows("Seed swap"))
    }
}
