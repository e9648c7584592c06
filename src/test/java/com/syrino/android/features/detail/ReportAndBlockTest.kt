package com.syrino.android.features.detail

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.syrino.android.R
import com.syrino.android.start.StartHarness

/** Another member's post, from its title bar's "…" menu: reported as spam, hidden from the activity feed, and its author blocked, on the server. */
@RunWith(RobolectricTestRunner::class)
class ReportAndBlockTest {
    @Test
    fun reportHideAndBlockAnotherMembersPost() = StartHarness().use {
        val network = it.server.networkId()
        val other = it.signUp("gail@example.com", "gail-password", "Gail").getLong("id")
        val spam = it.server.createPost(network, other, "Buy cheap seeds")
        val post = it.server.createPost(network, other, "Rain barrels")
        val sale = it.server.createPost(network, other, "Hoses for sale")
        it.signInThroughApp("hank")

        PostScreens.openPost(it, "syrino://spaces/$network/posts/$spam", "Buy cheap seeds")
        PostScreens.menu(it)
        it.click(it.string("more_down_arrow"))
        it.settle(stableMs = 1_000)
        it.click(it.activity.getString(R.string.report_post_template, it.string("quick_post")))
        it.settle(stableMs = 1_000)
        it.click(it.string("its_spam"))
        it.settle(15_000, 1_000) { PostScreens.me(it).getJSONObject("blacklisted_posts_map").optString("$spam") == "spam" }
        assertEquals("spam", PostScreens.me(it).getJSONObject("blacklisted_posts_map").optString("$spam"))

        PostScreens.openPost(it, "syrino://spaces/$network/posts/$sale", "Hoses for sale")
        PostScreens.menu(it)
        it.click(it.string("more_down_arrow"))
        it.settle(stableMs = 1_000)
        it.click(it.activity.getString(R.string.hide_from_activity_feed, it.string("quick_post")))
        it.settle(15_000, 1_000) { PostScreens.me(it).getJSONObject("blacklisted_posts_map").optString("$sale") == "feed" }
        assertEquals("feed", PostScreens.me(it).getJSONObject("blacklisted_posts_map").optString("$sale"))

        PostScreens.openPost(it, "syrino://spaces/$network/posts/$post", "Rain barrels")
        PostScreens.menu(it)
        it.click(it.string("more_down_arrow"))
        it.settle(stableMs = 1_000)
        it.click(it.activity.getString(R.string.block_member_title_template, "Gail"))
        it.settle(stableMs = 1_000)
        it.click(it.string("block"))
        it.settle(15_000, 1_000) { PostScreens.me(it).getJSONArray("blacklisted_member_ids").toString() == "[$other]" }
        assertEquals("[$other]", PostScreens.me(it).getJSONArray("blacklisted_member_ids").toString())
    }

}
