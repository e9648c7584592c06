package com.syrino.android.features.drawer.pages

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.start.StartHarness
import com.syrino.android.ui.dialogs.LoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The drawer, opened by the title's drawer icon: a tap on a global feature's row closes it and shows that feature;
 * a tap on a space's row closes it and shows that space; a tap on a custom link's row, below them, opens its target (a web page's in the browser, closing the drawer).
 */
@RunWith(RobolectricTestRunner::class)
class NavigationDrawerFragmentTest {
    @Test
    fun drawerRowsOpenWhatTheyName() = StartHarness().use { start ->
        val network = start.server.networkId()
        val groups = start.server.createCollection(network, "Groups")
        val spaceId = start.server.createSpace(network, groups, "Garden", "public", 0)
        val bob = start.signUp("bob@example.com", "bob-password", "bob").getLong("id")
        val post = start.server.createPost(start.server.createSpace(network, groups, "Orchard", "public", 0), bob, "Tomatoes are ripe")
        start.server.addCustomLink(network, "Garden news", "syrino://spaces/$network/posts/$post")
        start.server.addCustomLink(network, "Harvest", "https://example.org/harvest")
        start.signInThroughApp("alice")

        start.openDrawer()
        start.click("Events") // a global feature: the network's events
        start.drawFrames()
        start.settle { start.shownFragment().contains("Event") }
        assertFalse(MBApplication.mainActivity.isDrawerOpen)
        assertTrue("No events shown: ${start.shownFragment()}", start.shownFragment().contains("Event"))

        start.openDrawer()
        start.click("Garden")
        start.drawFrames()
        // the main tab's container shows the space (the other tabs' containers are made beside it, STARTED)
        val resumed = { all(start.activity.supportFragmentManager).filter { it is SolmeBexFragment && it.isResumed } }
        start.settle { resumed().isNotEmpty() }
        assertFalse(MBApplication.mainActivity.isDrawerOpen)
        assertEquals(listOf(spaceId), resumed().map { (it as SolmeBexFragment).spaceId })

        // a web page's link opens it in the browser, closing the drawer and leaving no loading window
        start.openDrawer()
        start.scrollTo("Harvest")
        start.click("Harvest")
        start.drawFrames()
        start.settle(30_000, 1_000) { !MBApplication.mainActivity.isDrawerOpen }
        assertEquals("https://example.org/harvest", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.dataString)
        assertFalse(MBApplication.mainActivity.isDrawerOpen)
        assertTrue(start.shownFragment(), start.shownFragments().none { it is LoadingDialog.LoadingDialogFragment })

        start.openDrawer()
        start.scrollTo("Garden news") // the custom links stand below the spaces
        start.click("Garden news")
        start.drawFrames()
        start.settle(30_000, 1_000) { start.shows("Tomatoes are ripe") }
        assertFalse(MBApplication.mainActivity.isDrawerOpen)
        assertTrue("Custom link's post not shown: ${start.shownFragment()}", start.shows("Tomatoes are ripe"))
    }

    private fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
