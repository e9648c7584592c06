package com.syrino.android.features.quiz.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.data.QuizAttemptThinData

/** Reads and submits a member's attempts at a quiz. */
interface AttemptsService {
    suspend fun fetchAttempt(spaceId: Long, postId: Long, attemptId: Long): SimpleResult<QuizAttemptData, CommandError>

    suspend fun fetchLatestAttempt(spaceId: Long, postId: Long): SimpleResult<QuizAttemptThinData, CommandError>

    suspend fun submitAttempt(postId: Long, quizAttempt: QuizAttemptThinData): SimpleResult<QuizAttemptData, CommandError>
}
