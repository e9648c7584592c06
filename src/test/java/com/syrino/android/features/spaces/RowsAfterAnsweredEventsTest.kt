package com.syrino.android.features.spaces

import com.syrino.android.features.events.screens.EventsList
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * A member who answered an event on the web before signing in: the drawer's Events row and the collection's space row
 * open their screens (the profile tab, laid out beside the screen, shows the answered events under a view headed "Events").
 */
@RunWith(RobolectricTestRunner::class)
class RowsAfterAnsweredEventsTest {
    @Test
    fun eventsAndSpaceRowsOpenTheirScreens() = StartHarness().use {
        val network = it.server.networkId()
        val host = it.signUp("hana@example.com", "hana-password", "hana")
        val garden = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", host.getLong("id"))
        val starts = Instant.now().plus(2, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS)
        val picnic = JSONObject(it.call("POST", "networks/$network/posts", "Bearer ${host.getJSONObject("access_token").getString("token")}",
            """{"type":"event","title":"Picnic","text":"Meet at the gate","starts_at":"$starts","ends_at":"${starts.plus(1, ChronoUnit.HOURS)}","space_id":$garden}""")).getLong("id")
        val alice = it.signUp("alice@example.com", "alice-password", "alice").getJSONObject("access_token").getString("token")
        it.call("POST", "networks/$network/posts/$picnic/rsvps", "Bearer $alice", """{"status":"yes"}""") // on the web
        it.signInAs("alice@example.com", "alice-password")

        it.openDrawer("Events") { it.shownFragments().any { f -> f is EventsList } }
        assertTrue("No events: ${it.shownFragment()}", it.shownFragments().any { f -> f is EventsList })
        it.openDrawer("Groups") { it.shows("Garden") && it.shownFragments().none { f -> f is EventsList } }
        it.click("Garden")
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is SolmeBexFragment } }
        assertTrue("No space: ${it.shownFragment()}", it.shownFragments().any { f -> f is SolmeBexFragment })
    }
}
