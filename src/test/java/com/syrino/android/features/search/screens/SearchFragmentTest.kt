package com.syrino.android.features.search.screens

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.start.StartHarness
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.views.SpinnerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search: in the search tab, a term typed key by key in the search bar finds the member and the space of that name, once each and no other, tapping the member opens their profile, and tapping the space opens it; a page of results that failed loads when asked again, each result once. */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    @Test
    fun memberFoundBySearchOpensTheirProfile() = StartHarness(java.io.File("target/i40-shots/search")).use { start ->
        val network = start.server.networkId()
        start.server.createSpace(network, start.server.createCollection(network, "Clubs"), "Bob's garden", "public", 0)
        start.signUp("bob@example.com", "bob-password", "Bob")
        start.signUp("bora@example.com", "bora-password", "Bora") // found by B and Bo, not by Bob
        start.signInThroughApp("alice")
        start.clickTab(TabAdapter.SEARCH_POSITION)
        start.step("search-tab", stableMs = 1_000) { start.shownFragments().any { it is SearchFragment } }
        // typed key by key, each key while the search of the one before is on its way (its list's spinner shows)
        fun views(v: View): List<View> = if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        for (term in listOf("B", "Bo", "Bob")) {
            ProfileScreens.type(start, SearchFragment::class.java, 0, term)
            start.settle(10_000, 0) { start.shownFragments().filterIsInstance<SearchFragment>().any { f -> views(f.requireView()).any { it is SpinnerView } } }
        }
        start.step("results", stableMs = 1_000) { start.shows("Bob's garden") && start.shows("Bob Start") }
        val results = ProfileScreens.texts(start, SearchFragment::class.java)
        assertEquals(results.toString(), listOf(1, 1, 0), listOf("Bob Start", "Bob's garden", "Bora Start").map { r -> results.count { it == r } })
        start.click("Bob Start")
        start.step("profile", stableMs = 1_000) { start.shows(start.string("follow")) }
        val profile = start.shownFragments().filterIsInstance<LegacyProfileFragment>().singleOrNull()
            ?: error("No profile shown: ${start.shownFragment()}")
        assertEquals("Bob Start", profile.person.fullName)
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { a -> start.windows().last().dispatchKeyEvent(KeyEvent(a, KeyEvent.KEYCODE_BACK)) }
        start.step("back", stableMs = 1_000) { start.shownFragments().none { it is LegacyProfileFragment } && start.shows("Bob's garden") }
        start.click("Bob's garden")
        start.step("space", stableMs = 1_000) { start.shownFragments().any { it is SolmeBexFragment } }
        assertTrue(start.shownFragment(), start.shownFragments().any { it is SolmeBexFragment })
    }

    /** 30 spaces match, in pages of 20: the second page fails once (a brief outage) and, its loading row shown again, loads on the retry. */
    @Test
    fun failedPageLoadsOnRetry() = StartHarness(java.io.File("target/i40-shots/search-page")).use { start ->
        val network = start.server.networkId()
        val plots = start.server.createCollection(network, "Plots")
        for (n in 1..30) start.server.createSpace(network, plots, "Plot %02d".format(n), "public", 0)
        start.signInThroughApp("alice")
        start.clickTab(TabAdapter.SEARCH_POSITION)
        start.step("search-tab", stableMs = 1_000) { start.shownFragments().any { it is SearchFragment } }
        ProfileScreens.type(start, SearchFragment::class.java, 0, "Plot")
        start.step("results", stableMs = 1_000) { start.shows("Plot 01") }
        fun views(v: View): List<View> = if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        val list = views(start.shownFragments().filterIsInstance<SearchFragment>().single().requireView()).filterIsInstance<RecyclerView>().single { it.adapter is LegacyComponentAdapter<*> }
        val adapter = list.adapter as LegacyComponentAdapter<*>
        fun toEnd() = repeat(20) { if (list.canScrollVertically(1)) { start.swipe("Plot", -600f); start.drawFrames(); start.settle(stableMs = 500) } }
        start.server.setOutage(500, "Try again") // the second page fails
        toEnd()
        start.settle(stableMs = 1_000)
        start.server.setOutage(0, "")
        repeat(3) { start.swipe("Plot", 600f); start.drawFrames() } // the loading row leaves the screen and comes back: the second page again
        toEnd()
        toEnd()
        start.step("retried", stableMs = 1_000) { !adapter.hasLastNonDataItem }
        assertEquals(ProfileScreens.texts(start, SearchFragment::class.java).toString(), 30, adapter.dataItemCount)
    }
}
