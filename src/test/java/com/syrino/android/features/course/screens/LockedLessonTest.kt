package com.syrino.android.features.course.screens

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** A lesson whose unlock date is still to come stays locked: a tap in the table of contents tells when it unlocks; Back closes that dialog over the table of contents. */
@RunWith(RobolectricTestRunner::class)
class LockedLessonTest {
    @Test
    fun lessonBeforeItsUnlockDateTellsWhenItUnlocks() = StartHarness().use {
        val network = it.server.networkId()
        val host = it.signUp("hana@example.com", "hana-password", "hana")
        val course = it.server.createSpace(network, it.server.createCollection(network, "Courses"), "Soil", "public", host.getLong("id"), "course_content", "feed")
        it.server.enableSpaceFlag(course, "autojoin_space")
        val unlock = OffsetDateTime.now(ZoneOffset.UTC).withNano(0).plusDays(3).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) // always with its seconds
        it.call("POST", "networks/$network/posts", "Bearer ${host.getJSONObject("access_token").getString("token")}",
            """{"type":"article","prompt_type":"course_lesson","title":"Harvesting","text":"Pick at dawn","unlock_at":"$unlock","space_id":$course}""")
        it.signInThroughApp("alice")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$course/content")))
        it.step("contents", 30_000, 1_000) { it.shows("Harvesting") }
        it.click("Harvesting")
        it.step("locked", 15_000, 1_000) { it.shows("unlocks in") }
        assertTrue(it.shownFragment(), it.shows("unlocks in") && !it.shows("Pick at dawn"))
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { a -> it.windows().last().dispatchKeyEvent(KeyEvent(a, KeyEvent.KEYCODE_BACK)) }
        it.step("back", 15_000, 1_000) { !it.shows("unlocks in") }
        assertTrue("Back left ${it.shownFragment()}", !it.shows("unlocks in") && it.shows("Harvesting"))
    }
}
