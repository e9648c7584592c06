package com.syrino.android.features.events.screens

import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.time.temporal.ChronoUnit

/** The drawer's Events: the network's upcoming events, paged as the member scrolls, each listed once. */
@RunWith(RobolectricTestRunner::class)
class EventsListTest {
    @Test
    fun upcomingEventsListEachEventOnce() = StartHarness().use {
        val network = it.server.networkId()
        val host = it.signUp("hana@example.com", "hana-password", "hana")
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", host.getLong("id"))
        val starts = Instant.now().plus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS)
        for (day in 1..12L) it.call("POST", "networks/$network/posts", "Bearer ${host.getJSONObject("access_token").getString("token")}",
            """{"type":"event","title":"Walk $day","text":"Meet at the gate","starts_at":"${starts.plus(day, ChronoUnit.DAYS)}","ends_at":"${starts.plus(day, ChronoUnit.DAYS).plus(1, ChronoUnit.HOURS)}","space_id":$space}""")
        it.signInThroughApp("alice")
        it.openDrawer()
        it.click("Events")
        it.drawFrames()
        it.step("events", 30_000, 1_000) { it.shows("Walk 1") }
        val list = { it.shownFragments().filterIsInstance<EventsList>().single() }
        repeat(6) { _ -> // the member scrolls to the end, and the list asks for the next page
            it.activity.window.decorView.let { root -> all(root).filterIsInstance<RecyclerView>().filter { r -> r.isShown }.forEach { r -> r.scrollBy(0, 5_000) } }
            it.settle(15_000, 1_000)
        }
        @Suppress("UNCHECKED_CAST")
        val indexes = (list().getAdapter().items as List<Any?>).filterIsInstance<EventInstanceData>().map { e -> e.index }
        assertEquals(indexes.distinct(), indexes)
        assertEquals(12, indexes.size)
    }

    private fun all(v: android.view.View): List<android.view.View> =
        listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> all(g.getChildAt(i)) } } ?: emptyList())
}
