/*
 * Adapts the callback-based poll answer request into a suspending call that returns a
 * SimpleResult. The request gets two callbacks that each complete the same CompletableDeferred,
 * one with Success and one with Failure, and the function suspends on await until one of them has
 * fired.
 */
package com.syrino.android.features.quiz.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import kotlinx.coroutines.CompletableDeferred

class AnswerServiceImpl : AnswerService {
    override suspend fun submitAnswer(
        postId: Long,
        choice: ChoiceBodyData,
        includeAttemptData: Boolean,
    ): SimpleResult<AnswerData, CommandError> {
        val deferredResult = CompletableDeferred<SimpleResult<AnswerData, CommandError>>()
        // The unnamed postId and includeAttemptData bind by position, so they must stay in these
        // parameter slots.
        NetworkPresenter.answerPoll(
            handler = MBApplication.getMainActivity(),
            postId,
            choice = choice,
            onSuccess = { deferredResult.complete(SimpleResult.Success(it)) },
            onError = { deferredResult.complete(SimpleResult.Failure(it)) },
            includeAttemptData
            )
        return deferredResult.await()
    }
}
