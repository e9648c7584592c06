package com.syrino.android.features.drawer.pages

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A member picks, from the drawer, spaces they joined: the second space of a collection, then a course space. Each
 * opens, and the drawer is closed over it. (Their profile tab lists the same names off screen; the row in the drawer is tapped.)
 */
@RunWith(RobolectricTestRunner::class)
class DrawerJoinedSpaceTest {
    @Test
    fun joinedSpaceRowsCloseTheDrawer() = StartHarness().use { start ->
        val network = start.server.networkId()
        val token = start.signUp("mia@example.com", "mia-password", "mia").getJSONObject("access_token").getString("token")
        val clubs = start.server.createCollection(network, "Clubs")
        val chess = start.server.createSpace(network, clubs, "Chess", "public", 0)
        val garden = start.server.createSpace(network, clubs, "Garden", "public", 0)
        val soil = start.server.createSpace(network, start.server.createCollection(network, "Courses"), "Soil", "public", 0, "course_content", "feed")
        for (space in listOf(chess, garden, soil)) start.call("POST", "networks/$network/current_user/spaces", "Bearer $token", """{"id":$space}""")
        start.signInAs("mia@example.com", "mia-password")

        val resumed = { all(start.activity.supportFragmentManager).filter { it is SolmeBexFragment && it.isResumed }.map { (it as SolmeBexFragment).spaceId } }
        for ((name, space) in listOf("Garden" to garden, "Soil" to soil)) {
            start.openDrawer()
            tapInDrawer(start, name)
            start.drawFrames()
            start.settle { resumed() == listOf(space) && !MBApplication.mainActivity.isDrawerOpen }
            assertEquals(listOf(space), resumed())
            assertFalse("drawer open over $name", MBApplication.mainActivity.isDrawerOpen)
        }
    }

    /** Scrolls the drawer's list to the row showing [text] and taps it through the window, as a finger does (StartHarness.click takes the row on screen, not the profile's text of the same name off screen). */
    private fun tapInDrawer(start: StartHarness, text: String) {
        val drawer = all(start.activity.supportFragmentManager).first { it is NavigationDrawerFragment }.requireView()
        val shown = { roots(drawer).flatMap { nodes(it.semanticsOwner.rootSemanticsNode) } }
        val isRow = { n: SemanticsNode -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && SemanticsActions.OnClick in n.config }
        repeat(10) {
            if (shown().any { isRow(it) && it.boundsInWindow.height > 0 }) return@repeat
            shown().lastOrNull { SemanticsActions.ScrollBy in it.config }?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, 300f)
            start.drawFrames()
        }
        start.click(text, finger = true)
    }

    private fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private fun roots(v: android.view.View): List<ViewRootForTest> =
        (if (v is ViewRootForTest) listOf(v) else emptyList()) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
}
