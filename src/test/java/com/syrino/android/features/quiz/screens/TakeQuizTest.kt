package com.syrino.android.features.quiz.screens

import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A course's quiz from the table of contents: Start, pick an answer, Submit and Yes; the server scores the attempt and the results show. A question the host adds while the quiz is open is asked too. */
@RunWith(RobolectricTestRunner::class)
class TakeQuizTest {
    @Test
    fun quizIsAnsweredAndSubmitted() = StartHarness().use {
        val latest = QuizScreens.start(it)
        it.step("question", 30_000, 1_000) { it.shows("What feeds compost?") && it.shows(it.string("submit")) }
        // The host adds a question while alice is on the first: the open quiz goes on to it.
        QuizScreens.addQuestion("How often is the heap turned?", "Weekly", "Never")
        it.step("new question", 30_000, 1_000) { it.shows(it.string("continue_text")) }
        assertTrue("The added question isn't taken by the open quiz", it.shows(it.string("continue_text")))
        it.click("Greens and browns")
        it.settle(stableMs = 500)
        it.click(it.string("continue_text"))
        QuizScreens.submit(it, "Weekly", "How often is the heap turned?")
        it.step("results", 30_000, 1_000) { it.shownFragments().any { f -> f is QuizResultsFragment } }
        assertTrue(it.shownFragment(), it.shownFragments().any { f -> f is QuizResultsFragment } && latest().getBoolean("submitted"))
        assertEquals(100, latest().getInt("score"))
    }
}
