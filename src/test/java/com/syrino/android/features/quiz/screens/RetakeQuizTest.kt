package com.syrino.android.features.quiz.screens

import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A quiz failed once is retaken from its results: Retake, the right answer, Submit; the server scores the new attempt. */
@RunWith(RobolectricTestRunner::class)
class RetakeQuizTest {
    @Test
    fun retakeIsANewAttempt() = StartHarness().use {
        val latest = QuizScreens.start(it)
        for ((answer, score) in listOf("Stones" to 0, "Greens and browns" to 100)) {
            QuizScreens.submit(it, answer)
            it.step("results", 30_000, 1_000) { latest().optBoolean("submitted") && latest().optInt("score") == score && it.shows(it.string("retake")) }
            assertEquals(score, latest().getInt("score"))
            if (score == 0) {
                it.scrollTo(it.string("retake")) // below the window's bottom
                it.click(it.string("retake"))
            }
        }
    }
}
