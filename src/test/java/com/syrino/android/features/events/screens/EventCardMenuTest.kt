package com.syrino.android.features.events.screens

import android.view.View
import com.syrino.android.R
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The drawer's Events: the host deletes an event from its card's own menu (More, Delete event, Delete and send message); it leaves the server and the list, and bob, going, is told. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp") // a tall screen: on the default 320x470 one the delete dialog's More stands below the window
class EventCardMenuTest {
    @Test
    fun eventDeletedFromItsCardLeavesTheList() = StartHarness().use {
        val (event, tokens) = EventHostScreens.seed(it, "bob" to "yes", "carl" to "maybe")
        it.signInAs("hana@example.com", "hana-password")
        it.openDrawer("Events") { it.shows("Seed swap") }
        it.step("events", 30_000, 1_000) { it.shows("Seed swap") && it.view<View>(R.id.more_menu_icon) != null }
        it.view<View>(R.id.more_menu_icon)!!.performClick() // the card's own "…" icon
        it.step("menu", 15_000, 500) { it.shows(it.string("more_down_arrow")) }
        it.click(it.string("more_down_arrow"))
        it.step("more", 15_000, 500) { it.shows(it.string("delete_event")) }
        it.click(it.string("delete_event"))
        it.step("delete", 30_000, 1_000) { it.shows(it.string("delete_and_send_message")) }
        it.type(0, "Rained off")
        it.settle(stableMs = 500)
        it.click(it.string("delete_and_send_message"))
        val gone = { runCatching { it.call("GET", "networks/${it.server.networkId()}/posts/$event", "Bearer ${tokens.getValue("bob")}", "") }.isFailure }
        it.step("deleted", 30_000, 1_000) { gone() && !it.shows("Seed swap") }
        assertTrue("The event is still on the server", gone())
        assertFalse("The deleted event is still listed: ${it.shownFragment()}", it.shows("Seed swap"))
        assertTrue(EventHostScreens.notices(it, tokens.getValue("bob")).contains("Rained off"))
    }
}
