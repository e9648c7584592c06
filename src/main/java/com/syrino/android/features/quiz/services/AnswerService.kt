package com.syrino.android.features.quiz.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData

/** Sends a member's answer to a quiz question. */
interface AnswerService {
    suspend fun submitAnswer(
        postId: Long,
        choice: ChoiceBodyData,
        includeAttemptData: Boolean,
    ): SimpleResult<AnswerData, CommandError>
}
