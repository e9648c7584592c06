package com.syrino.android.features.quiz.data

import com.syrino.android.data.contracts.SessionModel
import com.syrino.android.features.feed.cards.post.course.CourseItemCard

/** The quiz questions loaded in this session, by post id; every session change drops them. */
object QuizQuestions : SessionModel {
    private val questions = linkedMapOf<Long, CourseItemCard>()

    fun get(postId: Long): CourseItemCard? = questions[postId]

    fun addQuizQuestion(postId: Long, data: CourseItemCard) {
        questions[postId] = data
    }

    override fun onSessionInitialize() = questions.clear()

    override fun onSessionShutdown() = questions.clear()

    override fun onSessionTerminate() = questions.clear()
}
