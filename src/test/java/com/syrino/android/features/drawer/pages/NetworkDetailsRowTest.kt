package com.syrino.android.features.drawer.pages

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The drawer's See network details row opens the network's About page, whose hosts card, under its title, names the network's hosts. */
@RunWith(RobolectricTestRunner::class)
class NetworkDetailsRowTest {
    @Test
    fun seeNetworkDetails() = StartHarness().use { start ->
        val bob = start.signUp("bob@example.com", "bob-password", "Bob").getLong("id")
        start.server.addHost(bob, start.server.networkId()) // the network's host names Bob a host, as on the web
        signInAsHost(start, "hope")
        start.scrollTo(start.string("see_network_details"))
        start.click(start.string("see_network_details"))
        start.drawFrames()
        val about = { all(start.activity.supportFragmentManager).any { it is AboutNetworkFragment && it.isResumed } }
        start.settle { about() && start.shows("Bob") && start.shows("Hosts") }
        assertTrue("No About page: ${start.shownFragment()}", about())
        assertTrue("No host Bob on the About page", start.shows("Bob"))
        assertTrue("The hosts card has no title", start.shows("Hosts"))
    }

    private fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
