package com.syrino.android.features.search.screens

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.start.StartHarness
import com.syrino.android.ui.views.SpinnerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search: in the search tab, a term typed key by key in the search bar finds the member and the space of that name, once each and no other, tapping the member opens their profile, and tapping the space opens it. */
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
}
