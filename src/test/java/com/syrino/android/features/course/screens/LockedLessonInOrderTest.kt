package com.syrino.android.features.course.screens

import android.content.Intent
import android.net.Uri
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** In a course taken in order, a lesson after one not yet completed is locked: a tap in the table of contents says so. */
@RunWith(RobolectricTestRunner::class)
class LockedLessonInOrderTest {
    @Test
    fun lessonAfterAnUnfinishedOneIsLocked() = StartHarness().use {
        val network = it.server.networkId()
        val host = it.signUp("ines@example.com", "ines-password", "ines")
        val course = it.server.createSpace(network, it.server.createCollection(network, "Orchards"), "Trees", "public", host.getLong("id"), "course_content", "feed")
        it.server.enableSpaceFlag(course, "autojoin_space")
        it.server.enableSpaceFlag(course, "lock_coursework_in_order") // the host's choice: each lesson after the one before
        for (title in listOf("Compost", "Mulching")) it.call("POST", "networks/$network/posts", "Bearer ${host.getJSONObject("access_token").getString("token")}",
            """{"type":"article","prompt_type":"course_lesson","title":"$title","text":"About $title","completion_criteria":"button","space_id":$course}""")
        it.signInThroughApp("bea")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$course/content")))
        it.step("contents", 30_000, 1_000) { it.shows("Mulching") }
        it.click("Mulching")
        it.step("locked", 15_000, 1_000) { it.shows(it.string("error_item_locked")) }
        assertTrue(it.shownFragment(), it.shows(it.string("error_item_locked")) && !it.shows("About Mulching"))
    }
}
