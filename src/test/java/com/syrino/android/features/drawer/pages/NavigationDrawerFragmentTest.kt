package com.syrino.android.features.drawer.pages

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The drawer, opened by the title's drawer icon: a tap on a global feature's row closes it and shows that feature;
 * a tap on a space's row closes it and shows that space.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationDrawerFragmentTest {
    @Test
    fun drawerRowsOpenWhatTheyName() = StartHarness().use { start ->
        val network = start.server.networkId()
        val spaceId = start.server.createSpace(network, start.server.createCollection(network, "Groups"), "Garden", "public", 0)
        start.signInThroughApp("alice")

        openDrawer(start)
        start.click("Events") // a global feature: the network's events
        start.drawFrames()
        start.settle { start.shownFragment().contains("Event") }
        assertFalse(MBApplication.mainActivity.isDrawerOpen)
        assertTrue("No events shown: ${start.shownFragment()}", start.shownFragment().contains("Event"))

        openDrawer(start)
        start.click("Garden")
        start.drawFrames()
        // the main tab's container shows the space (the other tabs' containers are made beside it, STARTED)
        val resumed = { all(start.activity.supportFragmentManager).filter { it is SolmeBexFragment && it.isResumed } }
        start.settle { resumed().isNotEmpty() }
        assertFalse(MBApplication.mainActivity.isDrawerOpen)
        assertEquals(listOf(spaceId), resumed().map { (it as SolmeBexFragment).spaceId })
    }

    /** Taps the title's drawer icon and lets the drawer slide open. */
    private fun openDrawer(start: StartHarness) {
        fun find(v: View): View? = if (!v.isShown) null else if (v is ImageView && v.drawable != null &&
            shadowOf(v.drawable).createdFromResId == R.drawable.menu_show_24) v
            else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) } else null
        var icon: View = find(start.activity.window.decorView) ?: error("No drawer icon on ${start.shownFragment()}")
        while (!icon.isClickable && icon.parent is View) icon = icon.parent as View
        icon.performClick()
        start.drawFrames()
    }

    private fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
