package com.syrino.android.features.course.screens

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.features.about.screens.FullTableOfContentsPopup
import com.syrino.android.features.feed.FeedScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A course open to preview: its About page lists the first 20 lessons to a visitor, and See more opens the full table of contents with the 21st. */
@RunWith(RobolectricTestRunner::class)
class FullTableOfContentsTest {
    @Test
    fun seeMoreOpensTheFullContents() = StartHarness().use {
        val network = it.server.networkId()
        val host = it.signUp("hana@example.com", "hana-password", "hana")
        val course = it.server.createSpace(network, it.server.createCollection(network, "Courses"), "Soil", "public", host.getLong("id"), "course_content", "feed")
        it.server.enableSpaceFlag(course, "content_preview")
        val auth = "Bearer ${host.getJSONObject("access_token").getString("token")}"
        for (n in 1..21) it.call("POST", "networks/$network/posts", auth,
            """{"type":"article","prompt_type":"course_lesson","title":"Lesson $n","text":"Step $n","space_id":$course}""")
        it.signInThroughApp("alice")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$course/feed")))
        it.settle(30_000, 1_000) { FeedScreens.shows(it, "Soil") }
        it.clickIcon(R.drawable.more_24)
        // See more stands below the lessons' list and shows upper-cased (ButtonStyle.isTextAllCaps): the user drags the
        // page on down to it
        val seeMore = it.string("see_more_arrow")
        it.step("about", 30_000, 1_000) { FeedScreens.shows(it, "Lesson 20") && it.shows(seeMore.uppercase()) }
        repeat(3) { _ -> it.scrollTo(seeMore.uppercase()) }
        it.click(seeMore)
        it.step("contents", 30_000, 1_000) { it.shownFragments().any { f -> f is FullTableOfContentsPopup } }
        fun lists(v: View): List<RecyclerView> = (if (v is RecyclerView && v.isShown) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> lists(g.getChildAt(i)) } } ?: emptyList())
        lists(it.windows().last()).forEach { r -> r.scrollBy(0, 10_000) }
        it.step("last", 15_000, 1_000) { FeedScreens.shows(it, "Lesson 21") }
        assertTrue(it.shownFragment(), it.shownFragments().any { f -> f is FullTableOfContentsPopup } && FeedScreens.shows(it, "Lesson 21"))
    }
}
