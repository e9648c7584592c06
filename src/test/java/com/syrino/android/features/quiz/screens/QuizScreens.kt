package com.syrino.android.features.quiz.screens

import android.content.Intent
import android.net.Uri
import com.syrino.android.start.StartHarness
import org.json.JSONObject

/** What the quiz tests share: hana's course "Soil" with "Soil quiz" of one question, alice on its first question, and her answers submitted. */
internal object QuizScreens {
    /** Adds a question (its title, right and wrong choice) to the quiz, as its host does on the web. */
    lateinit var addQuestion: (String, String, String) -> Unit

    /** Seeds the course and its quiz, signs alice in, opens the course's table of contents by its link, taps the quiz and Start; returns her latest attempt as the server keeps it. */
    fun start(start: StartHarness): () -> JSONObject {
        val network = start.server.networkId()
        val host = start.signUp("hana@example.com", "hana-password", "hana")
        val course = start.server.createSpace(network, start.server.createCollection(network, "Courses"), "Soil", "public", host.getLong("id"), "course_content", "feed")
        start.server.enableSpaceFlag(course, "autojoin_space")
        val auth = "Bearer ${host.getJSONObject("access_token").getString("token")}"
        val quiz = JSONObject(start.call("POST", "networks/$network/posts", auth,
            """{"type":"article","prompt_type":"course_quiz","title":"Soil quiz","text":"One question","space_id":$course}""")).getLong("id")
        addQuestion = { title, right, wrong -> start.call("POST", "networks/$network/posts", auth,
            """{"type":"poll","title":"$title","choices":[{"text":"$right","correct":true},{"text":"$wrong"}],"quiz_id":$quiz,"space_id":$course}""") }
        addQuestion("What feeds compost?", "Greens and browns", "Stones")
        val alice = start.signUp("alice@example.com", "alice-password", "alice").getJSONObject("access_token").getString("token")
        start.signInAs("alice@example.com", "alice-password")
        start.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$course/content")))
        start.step("contents", 30_000, 1_000) { start.shows("Soil quiz") }
        start.click("Soil quiz")
        start.step("quiz", 30_000, 1_000) { start.shows(start.string("start")) }
        start.click(start.string("start"))
        return { JSONObject(start.call("GET", "networks/$network/posts/$quiz/quiz_attempts/latest", "Bearer $alice", "")) }
    }

    /** Picks [answer] on the [question], then Submit and Yes. */
    fun submit(start: StartHarness, answer: String, question: String = "What feeds compost?") {
        start.step("question", 30_000, 1_000) { start.shows(question) }
        start.click(answer)
        start.settle(stableMs = 500)
        start.click(start.string("submit"))
        start.step("confirm", 15_000, 1_000) { start.shows(start.string("yes")) }
        start.click(start.string("yes"))
    }
}
