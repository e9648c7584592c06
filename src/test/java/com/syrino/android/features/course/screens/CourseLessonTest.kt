package com.syrino.android.features.course.screens

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.feed.FeedScreens
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A course's table of contents (its overview where the member starts, no "coming soon") opens a lesson with its comments; "Mark as complete" stores the member's progress on the server, and back in the table of contents the lesson shows its check; the lesson's end card opens the next lesson, whose card says the course ends there. A course with no contents opens with its "Coming soon" row; after Join the member sees the lessons added since, and a lesson the host adds then shows at once; a progress reset made on the web drops the lesson's check from the open contents. A course open to preview: its About page's contents card lists the lesson, and the Manage card follows it. */
@RunWith(RobolectricTestRunner::class)
class CourseLessonTest {
    @Test
    fun lessonFromContentsIsMarkedComplete() = StartHarness().use {
        val network = it.server.networkId()
        val host = it.signUp("hana@example.com", "hana-password", "hana")
        val course = it.server.createSpace(network, it.server.createCollection(network, "Courses"), "Soil", "public", host.getLong("id"), "course_content", "feed")
        it.server.enableSpaceFlag(course, "autojoin_space")
        val auth = "Bearer ${host.getJSONObject("access_token").getString("token")}"
        it.call("POST", "networks/$network/posts", auth, """{"type":"article","prompt_type":"course_overview","title":"Welcome","text":"Start here","space_id":$course}""")
        val lesson = JSONObject(it.call("POST", "networks/$network/posts", auth,
            """{"type":"article","prompt_type":"course_lesson","title":"Compost","text":"Mix greens and browns","completion_criteria":"button","space_id":$course}""")).getLong("id")
        it.call("POST", "networks/$network/posts/$lesson/comments", auth, """{"text":"Keep the heap moist"}""")
        it.call("POST", "networks/$network/posts", auth, """{"type":"article","prompt_type":"course_lesson","title":"Mulching","text":"Cover the beds","space_id":$course}""")
        val alice = "Bearer " + it.signUp("alice@example.com", "alice-password", "alice").getJSONObject("access_token").getString("token")
        it.signInAs("alice@example.com", "alice-password")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$course/content")))
        it.step("contents", 30_000, 1_000) { it.shows("Compost") }
        assertTrue("Coming soon over a course with content", it.shows("Welcome") && !it.shows(it.string("coming_soon")))
        it.click("Compost")
        it.step("lesson", 30_000, 1_000) { it.shows(it.string("mark_as_complete")) }
        it.click(it.string("mark_as_complete"))
        val state = { it.server.posts(course, User.current().id).single { p -> p["title"] == "Compost" }["progress_state"] }
        it.step("completed", 15_000, 1_000) { state() == "completed" }
        assertEquals("completed", state())
        // The member scrolls down the lesson to its comments.
        fun lists(v: View): List<RecyclerView> = (if (v is RecyclerView && v.isShown) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> lists(g.getChildAt(i)) } } ?: emptyList())
        lists(it.windows().last()).forEach { r -> r.scrollBy(0, 3_000) }
        it.step("comments", 15_000, 1_000) { FeedScreens.shows(it, "Keep the heap moist") }
        assertTrue("The lesson's comment isn't shown", FeedScreens.shows(it, "Keep the heap moist"))
        fun all(v: View): List<View> = if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> all(g.getChildAt(i)) } } ?: emptyList())
        val checked = { it.windows().flatMap(::all).any { v -> v is ImageView && v.drawable != null && shadowOf(v.drawable).createdFromResId == R.drawable.check_16 } }
        FullScreenContainerDialog.instance!!.onBackPressed()
        it.step("checked", 15_000, 1_000) { it.shownFragments().none { f -> f is PostDetailFragment || f is CourseContentFragment } && checked() }
        assertTrue(it.shownFragment(), checked())
        // Alice resets her progress through the course on the web: the open contents drop the check.
        it.call("DELETE", "networks/$network/current_user/courses/$course/progress", alice, "")
        val reset = { it.shows("Mulching") && !checked() }
        it.step("reset", 15_000, 1_000, reset)
        assertTrue("The contents don't show the progress reset", reset())
        // The lesson's end card names the next lesson and a tap opens it; the last lesson's card says the course ends there.
        it.click("Compost")
        val next = { it.view<TextView>(R.id.post_title)?.text?.toString() == "Mulching" }
        it.step("next lesson", 30_000, 1_000, next)
        assertTrue("The end card doesn't name the next lesson", next())
        it.click("Mulching", finger = true)
        val last = { it.shows("Mulching") && it.shows(it.string("reached_last_coursework")) } // the lesson's text is in a web view
        it.step("last lesson", 30_000, 1_000, last)
        assertTrue(it.shownFragment(), last())
    }

    @Test
    fun failedCompletionOffersAReload() = StartHarness().use {
        val network = it.server.networkId()
        val host = it.signUp("ida@example.com", "ida-password", "ida")
        val course = it.server.createSpace(network, it.server.createCollection(network, "Courses"), "Roots", "public", host.getLong("id"), "course_content", "feed")
        it.server.enableSpaceFlag(course, "autojoin_space")
        val auth = "Bearer ${host.getJSONObject("access_token").getString("token")}"
        val lesson = JSONObject(it.call("POST", "networks/$network/posts", auth,
            """{"type":"article","prompt_type":"course_lesson","title":"Pruning","text":"Cut above a bud","completion_criteria":"button","space_id":$course}""")).getLong("id")
        it.signUp("mia@example.com", "mia-password", "mia")
        it.signInAs("mia@example.com", "mia-password")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$course/content")))
        it.step("contents", 30_000, 1_000) { it.shows("Pruning") }
        it.click("Pruning")
        it.step("lesson", 30_000, 1_000) { it.shows(it.string("mark_as_complete")) }
        // The host takes the lesson down meanwhile, so marking it complete fails: the card says so and offers a reload.
        it.call("DELETE", "networks/$network/posts/$lesson", auth, "")
        it.click(it.string("mark_as_complete"))
        val reload = it.string("something_went_wrong_reload")
        it.step("failed", 15_000, 1_000) { it.shows(reload) }
        assertTrue(it.shownFragment(), it.shows(reload))
    }

    @Test
    fun emptyCourseShowsComingSoon() = StartHarness().use {
        val network = it.server.networkId()
        val host = it.signUp("kai@example.com", "kai-password", "kai")
        val course = it.server.createSpace(network, it.server.createCollection(network, "Classes"), "Seeds", "public", host.getLong("id"), "course_content", "feed")
        it.signInThroughApp("ben")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$course/content")))
        it.step("empty contents", 30_000, 1_000) { it.shows(it.string("coming_soon")) }
        assertTrue(it.shownFragment(), it.shows(it.string("coming_soon")))
        // The host adds a lesson; the member joins from the space's header, and the contents list it at once.
        val auth = "Bearer ${host.getJSONObject("access_token").getString("token")}"
        it.call("POST", "networks/$network/posts", auth, """{"type":"article","prompt_type":"course_lesson","title":"Sowing","text":"Sow in rows","space_id":$course}""")
        it.click(it.string("join"))
        fun texts(v: View): List<String> = if (!v.isShown) emptyList() else listOfNotNull((v as? TextView)?.text?.toString()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> texts(g.getChildAt(i)) } } ?: emptyList())
        fun listed(title: String) = it.shownFragments().filterIsInstance<TableOfContentsFragment>().any { f -> title in f.view?.let(::texts).orEmpty() }
        it.step("joined", 30_000, 1_000) { listed("Sowing") }
        assertTrue("The lesson isn't listed after Join on " + it.shownFragment(), listed("Sowing"))
        // The host adds another lesson: the open contents list it at once.
        it.call("POST", "networks/$network/posts", auth, """{"type":"article","prompt_type":"course_lesson","title":"Watering","text":"Water at dawn","space_id":$course}""")
        it.step("new coursework", 30_000, 1_000) { listed("Watering") }
        assertTrue("The new lesson isn't listed on " + it.shownFragment(), listed("Watering"))
    }

    @Test
    fun aboutCardListsTheLessons() = StartHarness().use {
        val network = it.server.networkId()
        val host = it.signUp("lea@example.com", "lea-password", "lea")
        val course = it.server.createSpace(network, it.server.createCollection(network, "Lessons"), "Herbs", "public", host.getLong("id"), "course_content", "feed")
        it.server.enableSpaceFlag(course, "autojoin_space")
        it.server.enableSpaceFlag(course, "content_preview")
        it.call("POST", "networks/$network/posts", "Bearer ${host.getJSONObject("access_token").getString("token")}",
            """{"type":"article","prompt_type":"course_lesson","title":"Basil","text":"Pinch the tops","space_id":$course}""")
        it.signInThroughApp("cleo")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$course/feed")))
        it.settle(30_000, 1_000) { FeedScreens.shows(it, "Herbs") }
        it.clickIcon(R.drawable.more_24)
        // The course contents card lists the lesson, and the Manage card follows it: the member drags the page up to it
        val manage = it.string("manage")
        it.step("about", 30_000, 1_000) { it.shownFragments().any { f -> f is AboutSolmeBexFragment } && it.shows(manage) }
        fun at(text: String) = texts(it.windows().last()).firstOrNull { v -> v.text.toString().trim() == text && v.height > 0 }
            ?.let { v -> IntArray(2).also { a -> v.getLocationInWindow(a) }[1] }
        it.step("listed", 15_000, 1_000) { at("Basil") != null }
        it.scrollTo(manage)
        val (lesson, card) = at("Basil") to at(manage)
        assertTrue("The lesson isn't listed ($lesson) or Manage isn't right after it ($card)", lesson != null && card != null && card - lesson < 1_000)
    }

    private fun texts(v: View): List<TextView> = if (!v.isShown) emptyList() else listOfNotNull(v as? TextView) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> texts(g.getChildAt(i)) } } ?: emptyList())
}
