package com.syrino.android.features.events.screens

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.time.temporal.ChronoUnit

/** A space's Events tab: its filter badge switches to Past, the space's events that have ended, and to Yours, the space's events the member answered. */
@RunWith(RobolectricTestRunner::class)
class EventsPastAndYoursTest {
    @Test
    fun pastAndYoursListTheirEvents() = StartHarness().use {
        val network = it.server.networkId()
        val host = it.signUp("hana@example.com", "hana-password", "hana")
        val groups = it.server.createCollection(network, "Groups")
        val garden = it.server.createSpace(network, groups, "Garden", "public", host.getLong("id"))
        val orchard = it.server.createSpace(network, groups, "Orchard", "public", host.getLong("id"))
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        val event = { title: String, days: Long, space: Long -> JSONObject(it.call("POST", "networks/$network/posts", "Bearer ${host.getJSONObject("access_token").getString("token")}",
            """{"type":"event","title":"$title","text":"Meet at the gate","starts_at":"${now.plus(days, ChronoUnit.DAYS)}","ends_at":"${now.plus(days, ChronoUnit.DAYS).plus(1, ChronoUnit.HOURS)}","space_id":$space}""")).getLong("id") }
        event("Old walk", -3, garden)
        event("Next walk", 2, garden)
        val picnic = event("Picnic", 4, garden)
        val fair = event("Fair", 5, orchard)
        val alice = it.signUp("alice@example.com", "alice-password", "alice").getJSONObject("access_token").getString("token")
        it.signInAs("alice@example.com", "alice-password")
        for (answered in listOf(picnic, fair)) it.call("POST", "networks/$network/posts/$answered/rsvps", "Bearer $alice", """{"status":"yes"}""") // on the web
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> views(g.getChildAt(i)) } } ?: emptyList())
        // the space's tab strip shows its Events tab (the drawer's Events row, composed behind it, is the network's)
        val eventsTab = { it.windows().flatMap { w -> views(w) }.filterIsInstance<TabLayout>().flatMap { t -> views(t) }
            .any { v -> v is TextView && v.isShown && v.text.toString() == it.string("events") } }
        it.openDrawer("Garden") { it.shownFragments().any { f -> f is SolmeBexFragment } && eventsTab() }
        it.click(it.string("events"))
        val list = { it.shownFragments().filterIsInstance<EventsList>().singleOrNull() }
        @Suppress("UNCHECKED_CAST")
        val titles = { list()?.let { l -> (l.getAdapter().items as List<Any?>).filterIsInstance<EventInstanceData>().map { e -> e.event.title } } }
        it.settle(30_000, 1_000) { list()?.type == "upcoming" && titles() == listOf("Next walk", "Picnic") && it.shows(it.string("upcoming")) }
        assertEquals(listOf("Next walk", "Picnic"), titles())
        for ((tab, shown) in listOf("past" to listOf("Old walk"), "yours" to listOf("Picnic"))) {
            it.click(list()!!.let { l -> it.string(l.type) }) // the filter badge names the shown list
            it.settle(15_000, 500) { it.dialogTexts().contains(it.string(tab)) }
            it.clickInDialog(it.string(tab))
            it.settle(30_000, 1_000) { list()?.type == tab && titles() == shown }
            assertEquals(shown, titles())
        }
    }
}
