package com.syrino.android.features.spaces

import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A space's event page tab, opened from the drawer, shows the event page its host wrote. */
@RunWith(RobolectricTestRunner::class)
class SpaceEventPageTabTest {
    @Test
    fun eventPageTabShowsTheHostsEventPage() = StartHarness().use {
        val network = it.server.networkId()
        val hana = it.signUp("hana@example.com", "hana-password", "hana")
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", hana.getLong("id"), "feed", "event_page")
        it.server.enableSpaceFlag(space, "autojoin_space")
        it.call("POST", "networks/$network/posts", "Bearer ${hana.getJSONObject("access_token").getString("token")}",
            """{"type":"event_page","title":"Harvest fair","text":"Stalls open at noon","starts_at":"2030-05-01T10:00:00Z","ends_at":"2030-05-01T12:00:00Z","space_id":$space}""")
        it.signInThroughApp("alice")
        it.openDrawer("Garden") { it.shownFragments().any { f -> f is SolmeBexFragment } && it.shows(it.string("event_page_feature")) }

        it.click(it.string("event_page_feature"))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is PostDetailFragment } && it.shows("Harvest fair") }
        assertTrue("No event page: ${it.shownFragment()} ${SpaceScreens.dialogTexts(it)}", it.shownFragments().any { f -> f is PostDetailFragment } && it.shows("Harvest fair"))
    }
}
