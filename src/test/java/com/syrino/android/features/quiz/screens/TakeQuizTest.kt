package com.syrino.android.features.quiz.screens

import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A course's quiz from the table of contents: Start, pick an answer, Submit and Yes; the server scores the attempt and the results show. */
@RunWith(RobolectricTestRunner::class)
class TakeQuizTest {
    @Test
    fun quizIsAnsweredAndSubmitted() = StartHarness().use {
        val latest = QuizScreens.start(it)
        QuizScreens.submit(it, "Greens and browns")
        it.step("results", 30_000, 1_000) { it.shownFragments().any { f -> f is QuizResultsFragment } }
        assertTrue(it.shownFragment(), it.shownFragments().any { f -> f is QuizResultsFragment } && latest().getBoolean("submitted"))
        assertEquals(100, latest().getInt("score"))
    }
}
