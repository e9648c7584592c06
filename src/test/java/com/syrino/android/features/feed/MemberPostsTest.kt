package com.syrino.android.features.feed

import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member's posts, opened from their profile (found by search) by its Activity's See more, list the posts they made and no one else's, on top of the profile. */
@RunWith(RobolectricTestRunner::class)
class MemberPostsTest {
    @Test
    fun seeMoreOnAProfileListsTheMembersPosts() = StartHarness().use {
        val network = it.server.networkId()
        val post = { name: String, text: String ->
            val token = it.signUp("$name@example.com", "$name-password", name).getJSONObject("access_token").getString("token")
            it.call("POST", "networks/$network/posts", "Bearer $token", """{"text":"$text"}""")
        }
        post("Ben", "Ben bakes bread")
        post("Cy", "Cy fixes bikes")
        it.signInThroughApp("ann")
        it.clickTab(TabAdapter.SEARCH_POSITION)
        it.settle(stableMs = 1_000)
        ProfileScreens.type(it, SearchFragment::class.java, 0, "Ben")
        it.settle(stableMs = 1_000) { it.shows("Ben Start") }
        it.click("Ben Start")
        it.settle(stableMs = 1_000) { it.shows(it.string("see_more")) }

        it.click(it.string("see_more"))
        it.settle(30_000, 1_000) { FeedScreens.shows(it, "Ben bakes bread") }
        assertTrue("Not shown: ${it.shownFragment()}", it.shownFragments().any { f -> f is MemberFeedFragment } && FeedScreens.shows(it, "Ben bakes bread"))
        assertFalse(FeedScreens.shows(it, "Cy fixes bikes"))
        // "Ben's activity" opens on top of the profile's popup, in the topmost window, not beneath it
        assertTrue(it.shownFragment(), it.shownFragments().filterIsInstance<MemberFeedFragment>().any { f -> f.view?.rootView === it.windows().last() })
    }
}
