package com.syrino.android.features.course.screens

import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/** A lesson still locked, found on the search tab in a course joined since the app started (not loaded yet), opens the course's locked screen, whose Go to course content shows the course's lessons. */
@RunWith(RobolectricTestRunner::class)
class LockedLessonFromSearchTest {
    @Test
    fun lockedLessonFoundInSearchOpensTheLockedScreen() = StartHarness().use {
        val network = it.server.networkId()
        val host = it.signUp("hana@example.com", "hana-password", "hana")
        val alice = it.signUp("alice@example.com", "alice-password", "alice").getJSONObject("access_token").getString("token")
        it.signInAs("alice@example.com", "alice-password")
        val course = it.server.createSpace(network, it.server.createCollection(network, "Courses"), "Soil", "public", host.getLong("id"), "course_content", "feed")
        it.call("POST", "networks/$network/current_user/spaces", "Bearer $alice", """{"id":$course}""") // joined on the web
        val unlock = OffsetDateTime.now(ZoneOffset.UTC).withNano(0).plusDays(3).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) // always with its seconds
        for ((title, lock) in listOf("Compost" to "", "Harvesting" to ""","unlock_at":"$unlock"""")) it.call("POST", "networks/$network/posts",
            "Bearer ${host.getJSONObject("access_token").getString("token")}",
            """{"type":"article","prompt_type":"course_lesson","title":"$title","text":"About $title"$lock,"space_id":$course}""")
        it.clickTab(TabAdapter.SEARCH_POSITION)
        it.settle(stableMs = 1_000)
        ProfileScreens.type(it, SearchFragment::class.java, 0, "harvesting")
        it.step("found", 30_000, 1_000) { it.shows("Harvesting") }
        it.click("Harvesting")
        it.step("locked", 30_000, 1_000) { it.shownFragments().any { f -> f is LockedContentFragment } }
        val texts = ProfileScreens.texts(it, LockedContentFragment::class.java)
        assertTrue("${it.shownFragment()}: $texts", texts.contains("This lesson in Soil is locked") && texts.contains("Go to course content") && !it.shows("About Harvesting"))
        it.click("Go to course content")
        it.step("contents", 30_000, 1_000) { it.shownFragments().any { f -> f is TableOfContentsFragment } && it.shows("Compost") && it.shows("Harvesting") }
        assertTrue("No lessons listed: ${it.shownFragment()}", it.shows("Compost") && it.shows("Harvesting"))
    }
}
