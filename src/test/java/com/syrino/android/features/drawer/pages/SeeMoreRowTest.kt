package com.syrino.android.features.drawer.pages

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A member of a collection's space, whose network's menu lists one space a collection, taps the drawer's See more
 * under that collection: the drawer closes and the collection opens, with the spaces the menu left out. One of them,
 * opened there, stands in the drawer under its collection as the selected row; a tap on it closes the drawer.
 */
@RunWith(RobolectricTestRunner::class)
class SeeMoreRowTest {
    @Test
    fun seeMoreOpensTheCollection() = StartHarness().use { start ->
        val network = start.server.networkId()
        val sam = start.signUp("sam@example.com", "sam-password", "sam").getLong("id")
        val clubs = start.server.createCollection(network, "Clubs")
        start.server.createSpace(network, clubs, "Chess", "public", sam) // joined, and listed in the menu
        val darts = start.server.createSpace(network, clubs, "Darts", "public", 0)
        start.server.setMenuSpaces(network, 1)
        try {
            start.signInAs("sam@example.com", "sam-password")
            start.openDrawer()
            tapInDrawer(start, start.string("see_more")) // the profile tab shows a See more of its own for the collection
            val collection = { all(start.activity.supportFragmentManager).filter { it is SolmeBexCollectionFragment && it.isResumed }.map { it.requireArguments().get("collection_id") } }
            start.settle { collection() == listOf(clubs) && start.shows("Darts") }
            assertFalse(MBApplication.mainActivity.isDrawerOpen)
            assertEquals(listOf<Any?>(clubs), collection())

            // a space the menu left out, once opened, stands in the drawer under its collection, selected
            start.click("Darts")
            val space = { all(start.activity.supportFragmentManager).filter { it is SolmeBexFragment && it.isResumed }.map { (it as SolmeBexFragment).spaceId } }
            start.settle { space() == listOf(darts) }
            start.openDrawer()
            tapInDrawer(start, "Darts")
            start.settle(30_000, 1_000) { !MBApplication.mainActivity.isDrawerOpen }
            assertFalse(MBApplication.mainActivity.isDrawerOpen)
            assertEquals(listOf(darts), space())
        } finally {
            start.server.setMenuSpaces(network, Int.MAX_VALUE)
        }
    }

    /** Taps the drawer's row showing [text] (another screen may show the same text). */
    private fun tapInDrawer(start: StartHarness, text: String) {
        val drawer = all(start.activity.supportFragmentManager).first { it is NavigationDrawerFragment }.requireView()
        val row = roots(drawer).flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }.last { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.equals(text, true) } && SemanticsActions.OnClick in n.config
        }
        row.config[SemanticsActions.OnClick].action?.invoke()
        start.drawFrames()
    }

    private fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private fun roots(v: View): List<ViewRootForTest> =
        (if (v is ViewRootForTest) listOf(v) else emptyList()) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
}
