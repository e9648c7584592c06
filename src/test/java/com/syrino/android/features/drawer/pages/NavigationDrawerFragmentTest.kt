package com.syrino.android.features.drawer.pages

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.drawer.OpenDrawerAction
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.drawer.DrawerHostFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The drawer: opened from the main screen it lists the network's spaces, and tapping one closes it and shows that space. */
@RunWith(RobolectricTestRunner::class)
class NavigationDrawerFragmentTest {
    @Test
    fun spaceTappedInDrawerIsShown() = StartHarness().use { start ->
        val network = start.server.networkId()
        val spaceId = start.server.createSpace(network, start.server.createCollection(network, "Clubs"), "Chess club", "public", 0)
        start.signInThroughApp("alice")
        OpenDrawerAction()
        start.drawFrames()
        val drawer = start.activity.supportFragmentManager.fragments.filterIsInstance<DrawerHostFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<NavigationDrawerFragment>().single()
        // what a tap on the space's row runs (the drawer's list is laid out 0 high here, so no row is composed to click)
        drawer.viewModel.drawerState.solmeBexCollections.flatMap { it.mideTec }.single { it.id == spaceId }.selectionHandler()
        start.drawFrames()
        // the main tab's container shows the space (the other tabs' containers are made beside it, STARTED)
        val resumed = { all(start.activity.supportFragmentManager).filter { it is SolmeBexFragment && it.isResumed } }
        start.settle { resumed().isNotEmpty() }
        assertFalse(MBApplication.mainActivity.isDrawerOpen)
        assertEquals(listOf(spaceId), resumed().map { (it as SolmeBexFragment).spaceId })
    }

    private fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
