package com.syrino.android.features.quiz.screens

import android.content.Intent
import android.net.Uri
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A quiz failed once is retaken from its results: Retake, the right answer, Submit; the server scores the new attempt. */
@RunWith(RobolectricTestRunner::class)
class RetakeQuizTest {
    @Test
    fun retakeIsANewAttempt() = StartHarness().use {
        val network = it.server.networkId()
        val host = it.signUp("hana@example.com", "hana-password", "hana")
        val course = it.server.createSpace(network, it.server.createCollection(network, "Courses"), "Soil", "public", host.getLong("id"), "course_content", "feed")
        it.server.enableSpaceFlag(course, "autojoin_space")
        val auth = "Bearer ${host.getJSONObject("access_token").getString("token")}"
        val quiz = JSONObject(it.call("POST", "networks/$network/posts", auth,
            """{"type":"article","prompt_type":"course_quiz","title":"Soil quiz","text":"One question","space_id":$course}""")).getLong("id")
        it.call("POST", "networks/$network/posts", auth,
            """{"type":"poll","title":"What feeds compost?","choices":[{"text":"Greens and browns","correct":true},{"text":"Stones"}],"quiz_id":$quiz,"space_id":$course}""")
        val alice = it.signUp("alice@example.com", "alice-password", "alice").getJSONObject("access_token").getString("token")
        it.signInAs("alice@example.com", "alice-password")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$course/content")))
        it.step("contents", 30_000, 1_000) { it.shows("Soil quiz") }
        it.click("Soil quiz")
        it.step("quiz", 30_000, 1_000) { it.shows(it.string("start")) }
        it.click(it.string("start"))
        val latest = { JSONObject(it.call("GET", "networks/$network/posts/$quiz/quiz_attempts/latest", "Bearer $alice", "")) }
        for ((answer, score) in listOf("Stones" to 0, "Greens and browns" to 100)) {
            it.step("question", 30_000, 1_000) { it.shows("What feeds compost?") }
            it.click(answer)
            it.settle(stableMs = 500)
            it.click(it.string("submit"))
            it.step("confirm", 15_000, 1_000) { it.shows(it.string("yes")) }
            it.click(it.string("yes"))
            it.step("results", 30_000, 1_000) { latest().optBoolean("submitted") && latest().optInt("score") == score && it.shows(it.string("retake")) }
            assertEquals(score, latest().getInt("score"))
            if (score == 0) it.click(it.string("retake"))
        }
    }
}
