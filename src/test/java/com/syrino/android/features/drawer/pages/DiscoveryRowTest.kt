package com.syrino.android.features.drawer.pages

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.data.models.User
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The drawer's Discovery row, shown for a network with a discovery tab, opens the network's discovery screen, which draws the network's posts as cards. */
@RunWith(RobolectricTestRunner::class)
class DiscoveryRowTest {
    @Test
    fun discoveryRowOpensDiscovery() = StartHarness().use { start ->
        val network = start.server.networkId()
        start.server.setTabs(network, "feed", "member_list", "events", "discovery")
        start.server.createSpace(network, start.server.createCollection(network, "Groups"), "Garden", "public", 0)
        start.signInThroughApp("dora")
        start.server.createPost(network, User.current().id, "Seed swap on Sunday")

        val discovery = { all(start.activity.supportFragmentManager).any { it is DiscoveryFragment && it.isResumed } }
        start.openDrawer()
        start.click(start.string("discovery"))
        start.drawFrames()
        start.settle { discovery() && start.shows("Seed swap on Sunday") }
        assertTrue("No discovery cards: ${start.shownFragment()}", discovery() && start.shows("Seed swap on Sunday"))
    }

    private fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
