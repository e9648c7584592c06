package com.syrino.android.features.quiz.screens

import android.content.Intent
import android.net.Uri
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL

/** A course's quiz from the table of contents: Start, pick an answer, Submit and Yes; the server scores the attempt and the results show. */
@RunWith(RobolectricTestRunner::class)
class TakeQuizTest {
    @Test
    fun quizIsAnsweredAndSubmitted() = StartHarness().use {
        val network = it.server.networkId()
        val host = it.signUp("hana@example.com", "hana-password", "hana")
        val course = it.server.createSpace(network, it.server.createCollection(network, "Courses"), "Soil", "public", host.getLong("id"), "course_content", "feed")
        it.server.enableSpaceFlag(course, "autojoin_space")
        val auth = "Bearer ${host.getJSONObject("access_token").getString("token")}"
        val quiz = JSONObject(it.call("POST", "networks/$network/posts", auth,
            """{"type":"article","prompt_type":"course_quiz","title":"Soil quiz","text":"Three questions","space_id":$course}""")).getLong("id")
        it.call("POST", "networks/$network/posts", auth,
            """{"type":"poll","title":"What feeds compost?","choices":[{"text":"Greens and browns","correct":true},{"text":"Stones"}],"quiz_id":$quiz,"space_id":$course}""")
        val alice = it.signUp("alice@example.com", "alice-password", "alice").getJSONObject("access_token").getString("token")
        it.signInAs("alice@example.com", "alice-password")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$course/content")))
        it.step("contents", 30_000, 1_000) { it.shows("Soil quiz") }
        it.click("Soil quiz")
        it.step("quiz", 30_000, 1_000) { it.shows(it.string("start")) }
        it.click(it.string("start"))
        it.step("question", 30_000, 1_000) { it.shows("What feeds compost?") }
        it.click("Greens and browns")
        it.settle(stableMs = 500)
        it.click(it.string("submit"))
        it.step("confirm", 15_000, 1_000) { it.shows(it.string("yes")) }
        it.click(it.string("yes"))
        it.step("results", 30_000, 1_000) { it.shownFragments().any { f -> f is QuizResultsFragment } }
        val latest = (URL(it.server.url + "networks/$network/posts/$quiz/quiz_attempts/latest").openConnection() as HttpURLConnection)
            .apply { setRequestProperty("Authorization", "Bearer $alice") }.inputStream.bufferedReader().use { r -> JSONObject(r.readText()) }
        assertTrue(it.shownFragment(), it.shownFragments().any { f -> f is QuizResultsFragment } && latest.getBoolean("submitted"))
        assertEquals(100, latest.getInt("score"))
    }
}
