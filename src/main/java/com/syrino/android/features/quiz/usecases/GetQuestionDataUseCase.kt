package com.syrino.android.features.quiz.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.feed.cards.post.course.CourseItemCard

/** Loads a quiz question as a course item card. */
interface GetQuestionDataUseCase {
    suspend operator fun invoke(questionId: Long): SimpleResult<CourseItemCard, CommandError>
}
