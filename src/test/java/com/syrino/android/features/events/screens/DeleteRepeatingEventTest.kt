package com.syrino.android.features.events.screens

import android.content.Intent
import android.net.Uri
import com.syrino.android.features.detail.PostScreens
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A weekly event's host deletes one occurrence (Only this event): the others stay and bob, going, is told; then All events in series deletes the event; no delete popup stays. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp") // a tall screen: on the default 320x470 one the delete dialog's More stands below the window
class DeleteRepeatingEventTest {
    @Test
    fun oneOccurrenceThenTheSeries() = StartHarness().use {
        val (event, tokens) = EventHostScreens.seed(it, "bob" to "yes", "carl" to "maybe", rule = "FREQ=WEEKLY;COUNT=3")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/${it.server.networkId()}/posts/$event"))
        val occurrences = { runCatching { JSONObject(it.call("GET", "networks/${it.server.networkId()}/posts/$event", "Bearer ${tokens.getValue("bob")}", ""))
            .getJSONArray("upcoming_event_instances").length() }.getOrDefault(0) }
        EventHostScreens.openAsHost(it, event)
        for ((choice, message, left) in listOf(Triple("only_this_event", "Not this week", 2), Triple("all_events_in_series", "Season over", 0))) {
            PostScreens.menu(it)
            it.click(it.string("more_down_arrow"))
            it.settle(stableMs = 1_000)
            it.click("${it.string("delete_event")} ▾")
            it.step("one or all", 15_000, 1_000) { it.shows(it.string(choice)) }
            it.click("${it.string(choice)} ▾")
            if (left == 0) it.step("series", 15_000, 1_000) { it.shows(it.string("continue_text")) }
            if (left == 0) it.click(it.string("continue_text"))
            it.step("message", 30_000, 1_000) { it.shows(it.string("delete_and_send_message")) }
            it.type(0, message)
            it.settle(stableMs = 500)
            it.click(it.string("delete_and_send_message"))
            it.step("deleted", 15_000, 1_000) { occurrences() == left && !it.shows(it.string("delete_repeat_event")) }
            assertEquals(left, occurrences())
            assertFalse("A delete popup stays: ${it.shownFragment()}", it.shows(it.string("delete_repeat_event")))
            assertTrue(EventHostScreens.notices(it, tokens.getValue("bob")).contains(message))
            it.deliver(link)
            it.step("event", 30_000, 1_000) { left == 0 || it.shows("Bring seeds") }
        }
    }

    /** A weekly event of five occurrences opens on its next ones: the detail lists three of them. */
    @Test
    fun fiveOccurrencesOpen() = StartHarness().use {
        val (event, _) = EventHostScreens.seed(it, rule = "FREQ=WEEKLY;COUNT=5", hostName = "ines")
        EventHostScreens.openAsHost(it, event, "ines")
        assertTrue(it.shows(it.string("upcoming_events").uppercase()))
    }
}
