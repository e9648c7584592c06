package com.syrino.android.features.drawer.pages

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The drawer's rows as a member taps them: the network's feed, a collection's header, its Explore row and the network's
 * members, each closing the drawer and showing what it names.
 */
@RunWith(RobolectricTestRunner::class)
class DrawerCollectionRowsTest {
    @Test
    fun featureAndCollectionRowsOpenTheirScreens() = StartHarness().use { start ->
        val network = start.server.networkId()
        val groups = start.server.createCollection(network, "Groups")
        start.server.createSpace(network, groups, "Garden", "public", 0)
        start.signInThroughApp("nora")

        // the main tab's container shows the collection (the other tabs' containers are made beside it, STARTED)
        val collection = { all(start.activity.supportFragmentManager).filter { it is SolmeBexCollectionFragment && it.isResumed }.map { it.requireArguments().get("collection_id") } }
        val row = { text: String, shown: () -> Boolean ->
            start.openDrawer()
            start.click(text)
            start.drawFrames()
            start.settle { shown() }
            assertFalse(MBApplication.mainActivity.isDrawerOpen)
            assertTrue("$text: ${start.shownFragment()}", shown())
        }
        row("Feed") { start.shownFragment().contains("Feed") }
        row("Groups") { collection() == listOf(groups) } // the collection's header
        row("Feed") { start.shownFragment().contains("Feed") }
        row(start.string("explore")) { collection() == listOf(groups) } // no space of it joined
        row("Members") { start.shownFragment().contains("Member") } // last: the members screen has an Explore tab of its own
    }

    private fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
