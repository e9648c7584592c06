package com.syrino.android.features.events.screens

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.time.temporal.ChronoUnit

/** An event still to come takes an RSVP: a tap on its answer, then Going: the server counts the member as going and the card shows the answer, beside its Change RSVP, and the row of who's going its SEE ALL RSVPS. */
@RunWith(RobolectricTestRunner::class)
class RsvpToEventTest {
    @Test
    fun goingIsKeptOnTheServer() = StartHarness().use {
        val network = it.server.networkId()
        val host = it.signUp("hana@example.com", "hana-password", "hana")
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", host.getLong("id"))
        it.server.enableSpaceFlag(space, "autojoin_space")
        val starts = Instant.now().plus(3, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS)
        val event = JSONObject(it.call("POST", "networks/$network/posts", "Bearer ${host.getJSONObject("access_token").getString("token")}",
            """{"type":"event","title":"Seed swap","text":"Bring seeds","starts_at":"$starts","ends_at":"${starts.plus(2, ChronoUnit.HOURS)}","space_id":$space}""")).getLong("id")
        it.signInThroughApp("alice")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/posts/$event")))
        it.step("event", 30_000, 1_000) { it.shows(it.string("no_rsvp")) }
        assertFalse(it.shows(it.string("event_has_ended")))
        it.click(it.string("no_rsvp"))
        it.step("answers", 15_000, 1_000) { it.shows(it.string("going")) }
        it.click(it.string("going"))
        val going = { (it.server.posts(space, host.getLong("id")).single()["rsvp_counts"] as Map<*, *>)["yes"] }
        it.step("going", 15_000, 1_000) { going() == 1L && !it.shows(it.string("no_rsvp")) }
        assertEquals(1L, going())
        assertTrue("The card still shows no answer", it.shows(it.string("you_are_going")) && !it.shows(it.string("no_rsvp"))) // the card is drawn again
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val drawn = all(it.windows().last()).filter { v -> v is TextView && v.isShown && v.width > 0 }.map { v -> (v as TextView).text.toString() }
        val beside = listOf(it.string("you_are_going_bang"), it.string("change_rsvp"), it.string("see_all_rsvps_arrow").uppercase())
        assertTrue(drawn.toString(), drawn.containsAll(beside)) // each split row gives both its columns a width (ColumnWidth)
    }
}
