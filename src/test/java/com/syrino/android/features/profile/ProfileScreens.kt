package com.syrino.android.features.profile

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.start.StartHarness

/** What the people and profile tests share: typing into a field of the shown screen (the main screen's other tab pages hold fields too), and the shown texts for a failure's message. */
internal object ProfileScreens {
    private fun all(v: View): List<View> = if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** Types [value] into field number [index] of the topmost shown screen of type [screen]. */
    fun type(start: StartHarness, screen: Class<out Fragment>, index: Int, value: String) {
        val root = start.shownFragments().lastOrNull { screen.isInstance(it) }?.view ?: error("No ${screen.simpleName} shown: ${start.shownFragment()}")
        val fields = all(root).filterIsInstance<EditText>()
        val field = fields.getOrNull(index) ?: error("Only ${fields.size} fields on ${screen.simpleName}: ${texts(start)}")
        start.type(all(start.inputWindow()!!).filterIsInstance<EditText>().indexOf(field), value)
    }

    /** The texts shown on the topmost screen. */
    fun texts(start: StartHarness): List<String> = all(start.shownFragments().lastOrNull()?.view ?: start.windows().last()).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

    /** The texts shown on the topmost shown screen of type [screen]. */
    fun texts(start: StartHarness, screen: Class<out Fragment>): List<String> =
        start.shownFragments().lastOrNull { screen.isInstance(it) }?.view?.let { root -> all(root).filterIsInstance<TextView>().map { it.text.toString().trim() }.filter { it.isNotBlank() } } ?: emptyList()

    /** The clickable nodes of the profile's badge bar headed [title] (its badges are images with no text), left to right as shown: its see-more ends it. */
    fun badgeBar(start: StartHarness, title: String): List<SemanticsNode> = start.windows().flatMap { all(it) }.filterIsInstance<ViewRootForTest>().firstNotNullOfOrNull { root ->
        val nodes = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { nodes += n; n.children.forEach { walk(it) } }
        walk(root.semanticsOwner.rootSemanticsNode)
        nodes.takeIf { shown -> shown.any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == title } } }
    }?.filter { SemanticsActions.OnClick in it.config && it.layoutInfo.isPlaced }?.sortedBy { it.boundsInRoot.left } ?: error(texts(start).toString())

    /** Opens the profile of the member [name] found on the search tab, and waits until it shows the string [shown]. */
    fun openFromSearch(start: StartHarness, name: String, shown: String) {
        start.clickTab(TabAdapter.SEARCH_POSITION)
        start.settle(stableMs = 1_000)
        type(start, SearchFragment::class.java, 0, name)
        start.settle(stableMs = 1_000) { start.shows("$name Start") }
        check(start.shows("$name Start")) { texts(start).toString() }
        start.click("$name Start")
        start.step("profile", stableMs = 1_000) { start.shows(start.string(shown)) }
    }

    /** From the main screen, opens the network's Members in the drawer and picks the list [filter] (a string's name) in its list filter, until [shown] shows. */
    fun membersList(start: StartHarness, filter: String, shown: String) {
        start.settle(stableMs = 1_000) { start.shownFragments().none { f -> f is com.syrino.android.ui.screens.PlaceholderFragment } }
        start.openDrawer()
        start.click("Members")
        start.drawFrames()
        start.step("members", stableMs = 1_000) { start.shows(start.string("tab_explore")) }
        start.click(start.string("tab_explore")) // the list filter names the shown list
        start.settle(stableMs = 1_000)
        start.clickInDialog(start.string(filter))
        start.step(filter, stableMs = 1_000) { start.shows(shown) }
    }
}
