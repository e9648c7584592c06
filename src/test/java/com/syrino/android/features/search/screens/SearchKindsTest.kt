package com.syrino.android.features.search.screens

import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.chat.ChatSession
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search's event results: in the search tab, a term that matches nothing says so; an event found by its title shows as an event, and a tap opens it. */
@RunWith(RobolectricTestRunner::class)
class SearchKindsTest {
    @Test
    fun eventFoundBySearchOpensTheEvent() = StartHarness(java.io.File("target/i40-shots/kinds")).use {
        val chat = ChatSession(it)
        val (_, bobToken) = chat.member("bob")
        chat.api("POST", "networks/${chat.network}/posts", "Bearer $bobToken",
            """{"type":"event","title":"Seed swap","text":"Bring seeds","start_time":"2030-05-01T10:00:00Z","end_time":"2030-05-01T12:00:00Z"}""")
        chat.member("ann")
        chat.signIn("ann")
        it.clickTab(TabAdapter.SEARCH_POSITION)
        it.settle(stableMs = 1_000)
        // A term that matches nothing shows the app's empty state.
        ProfileScreens.type(it, SearchFragment::class.java, 0, "zebra kites")
        it.step("nothing", stableMs = 1_000) { it.shows(it.string("no_results")) }
        assertTrue(ProfileScreens.texts(it).toString(), it.shows(it.string("no_results")))
        ProfileScreens.type(it, SearchFragment::class.java, 0, "seed swap")
        it.step("event", stableMs = 1_000) { it.shows("Seed swap") }
        assertTrue(ProfileScreens.texts(it).toString(), it.shows("Seed swap"))
        it.click("Seed swap")
        it.step("opened", 30_000, 1_000) { it.shownFragments().any { f -> f is PostDetailFragment } }
        assertTrue(it.shownFragment(), it.shownFragments().any { f -> f is PostDetailFragment })
    }
}
