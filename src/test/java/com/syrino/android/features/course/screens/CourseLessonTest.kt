package com.syrino.android.features.course.screens

import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.data.models.User
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A course's table of contents opens a lesson; "Mark as complete" stores the member's progress on the server. */
@RunWith(RobolectricTestRunner::class)
class CourseLessonTest {
    @Test
    fun lessonFromContentsIsMarkedComplete() = StartHarness().use {
        val network = it.server.networkId()
        val host = it.signUp("hana@example.com", "hana-password", "hana")
        val course = it.server.createSpace(network, it.server.createCollection(network, "Courses"), "Soil", "public", host.getLong("id"), "course_content", "feed")
        it.server.enableSpaceFlag(course, "autojoin_space")
        it.call("POST", "networks/$network/posts", "Bearer ${host.getJSONObject("access_token").getString("token")}",
            """{"type":"article","prompt_type":"course_lesson","title":"Compost","text":"Mix greens and browns","completion_criteria":"button","space_id":$course}""")
        it.signInThroughApp("alice")
        DeepLinkManager.handleLink("syrino://spaces/$network/spaces/$course/content")
        it.step("contents", 30_000, 1_000) { it.shows("Compost") }
        it.click("Compost")
        it.step("lesson", 30_000, 1_000) { it.shows(it.string("mark_as_complete")) }
        it.click(it.string("mark_as_complete"))
        val state = { it.server.posts(course, User.current().id).single()["progress_state"] }
        it.step("completed", 15_000, 1_000) { state() == "completed" }
        assertEquals("completed", state())
    }
}
