package com.syrino.android.features.spaces

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A space's course, page and hashtag tabs, opened from the drawer: the course's contents, the page its host wrote (no page tab while there is none), the hashtags of its posts. */
@RunWith(RobolectricTestRunner::class)
class SpaceContentTabsTest {
    @Test
    fun coursePageAndHashtagTabsShowTheirContent() = StartHarness().use {
        val network = it.server.networkId()
        val hana = it.signUp("hana@example.com", "hana-password", "hana")
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", hana.getLong("id"), "course_content", "space_page", "hashtab")
        it.server.enableSpaceFlag(space, "autojoin_space")
        val auth = "Bearer ${hana.getJSONObject("access_token").getString("token")}"
        it.call("POST", "networks/$network/posts", auth, """{"type":"article","prompt_type":"course_lesson","title":"Compost","text":"Mix greens and browns","completion_criteria":"button","space_id":$space}""")
        it.call("POST", "networks/$network/posts", auth, """{"type":"space_page","title":"Garden rules","text":"Water at dawn","space_id":$space}""")
        it.server.createPost(space, hana.getLong("id"), "Mulch the beds #mulching")
        // a space whose host turned its page tab on but wrote no page yet
        val orchard = it.server.createSpace(network, it.server.createCollection(network, "Groves"), "Orchard", "public", hana.getLong("id"), "feed")
        it.server.setTabs(orchard, "space_page", "feed")
        it.server.enableSpaceFlag(orchard, "autojoin_space")
        it.signInThroughApp("alice")
        it.openDrawer("Orchard") { it.shownFragments().any { f -> f is SolmeBexFragment } }
        it.settle(30_000, 2_000)
        assertTrue("Page tab with no page: ${SpaceScreens.dialogTexts(it)}", it.shownFragments().any { f -> f is SolmeBexFragment }
            && !it.shows(it.string("space_page_feature")) && SpaceScreens.dialogTexts(it).isEmpty())
        it.openDrawer("Garden") { it.shownFragments().any { f -> f is SolmeBexFragment } && it.shows("Compost") }
        assertTrue("No course contents: ${it.shownFragment()}", it.shownFragments().any { f -> f is TableOfContentsFragment } && it.shows("Compost"))

        it.click(it.string("space_page_feature"))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is PostDetailFragment } && it.shows("Garden rules") }
        assertTrue("No space page: ${it.shownFragment()} ${SpaceScreens.dialogTexts(it)}", it.shownFragments().any { f -> f is PostDetailFragment } && it.shows("Garden rules"))
        // the page's text goes in the card's web view (which Robolectric doesn't draw)
        fun webViews(v: View): List<WebView> = if (v is WebView) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> webViews(g.getChildAt(i)) } }.orEmpty()
        assertTrue("No page text", it.windows().flatMap { w -> webViews(w) }.any { w -> w.isShown && shadowOf(w).lastLoadDataWithBaseURL?.data?.contains("Water at dawn") == true })

        it.click(it.string("highlighted_hashtags_title"))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is HashtabFragment } && it.shows("mulching") }
        assertTrue("No hashtags: ${it.shownFragment()}", it.shownFragments().any { f -> f is HashtabFragment } && it.shows("mulching"))
    }
}
