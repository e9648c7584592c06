package com.syrino.android.features.drawer.pages

import android.content.Intent
import android.net.Uri
import com.syrino.android.R
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.feed.screens.PinnedFeedFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The drawer's rows for a host of the network: a collection's Create a space and quick create's space open the page
 * that makes a space (in that collection, or in none), which the stand-in serves and its close leaves; so do the
 * settings pages of a collection, the network's members, its discovery and a pinned section. The other host rows have
 * a class each: a row reached by scrolling the drawer is tapped in the first test of a JVM.
 */
@RunWith(RobolectricTestRunner::class)
class DrawerHostRowsTest {
    @Test
    fun createASpaceInACollection() = StartHarness().use { start ->
        val network = start.server.networkId()
        listOf("Projects", "Teams", "Guilds").forEach { start.server.createSpace(network, start.server.createCollection(network, it), "Space $it", "public", 0) }
        signInAsHost(start, "hana")
        val url = webPage(start, start.string("create_a_space")) // a collection's row: the quick create row is further down
        assertTrue(url, url.startsWith(start.server.url + "web/networks/$network/settings/spaces/new?collection_id="))
        assertTrue(url, url.substringAfter("collection_id=").toLong() > 0)
        start.closeWebPage()
    }

    @Test
    fun quickCreateASpace() = StartHarness().use { start ->
        start.server.setTabs(start.server.networkId(), "feed", "discovery", "member_list", "events", "chat")
        val network = signInAsHost(start, "hugo")
        val settings = start.server.url + "web/networks/$network/settings"
        // the host's collection, its Members, Discovery and a pinned section: each one's settings icon opens its settings page
        start.click("Crew of hugo")
        start.settle { start.shownFragments().any { it is SolmeBexCollectionFragment } }
        start.clickIcon(R.drawable.settings_24)
        val collection = shownWebPage(start)
        assertTrue(collection, collection.matches(Regex(Regex.escape("$settings/collections/") + "\\d+")))
        start.closeWebPage()
        start.openDrawer()
        assertEquals("$settings/spaces/new", webPage(start, "Quick Create Space Navigation Item"))
        start.closeWebPage()
        start.openDrawer("Members") { start.shownFragments().any { it is SpaceMembersFragment } }
        start.clickIcon(R.drawable.settings_24)
        assertEquals("$settings/members", shownWebPage(start))
        start.closeWebPage()
        start.openDrawer(start.string("discovery")) { start.shownFragments().any { it is DiscoveryFragment } }
        start.clickIcon(R.drawable.settings_24)
        assertTrue(shownWebPage(start).startsWith("$settings/features/"))
        start.closeWebPage()
        start.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$network/sections/featured")))
        start.settle { start.shownFragments().any { it is PinnedFeedFragment } }
        start.clickIcon(R.drawable.settings_24)
        assertEquals("$settings/pinned/featured", shownWebPage(start))
        start.closeWebPage()
    }
}

/** Makes NAME a host of the network with a space of their own, signs in as them and opens the drawer. */
internal fun signInAsHost(start: StartHarness, name: String): Long {
    val network = start.server.networkId()
    val host = start.signUp("$name@example.com", "$name-password", name).getLong("id")
    start.server.createSpace(network, start.server.createCollection(network, "Crew of $name"), "Deck", "public", host) // the space the app opens with
    start.server.addHost(host, network)
    start.signInAs("$name@example.com", "$name-password")
    start.openDrawer()
    return network
}

/** Scrolls the drawer to [row], taps it and returns the address of the web page that opens. */
internal fun webPage(start: StartHarness, row: String): String {
    start.scrollTo(row)
    start.click(row)
    return shownWebPage(start)
}

/** The address of the web page that a tap opened, once it shows. */
internal fun shownWebPage(start: StartHarness): String {
    start.drawFrames()
    start.settle { start.shownFragments().any { it is WebFragment } }
    return start.shownFragments().filterIsInstance<WebFragment>().single().payload.targetUrl
}
