/*
 * Wraps three callback-based quiz attempt requests (fetching one attempt, fetching the latest
 * attempt and submitting an attempt) as suspending functions that return a SimpleResult. Each call
 * creates its own CompletableDeferred and hands the request success and error callbacks that
 * complete it. It then suspends on await until the network layer answers. The main activity from
 * MBApplication is given as the subscription handler for every request.
 */
package com.syrino.android.features.quiz.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import kotlinx.coroutines.CompletableDeferred

class AttemptServiceImpl : AttemptsService {
    override suspend fun fetchAttempt(
        spaceId: Long,
        postId: Long,
        attemptId: Long,
    ): SimpleResult<QuizAttemptData, CommandError> {
        val deferredResult = CompletableDeferred<SimpleResult<QuizAttemptData, CommandError>>()
        NetworkPresenter.getQuizAttempt(
            subscriptionHandler = MBApplication.getMainActivity(),
            postId = postId,
            quizAttemptId = attemptId,
            onSuccess = { deferredResult.complete(SimpleResult.Success(it)) },
            onError = { deferredResult.complete(SimpleResult.Failure(it)) }
            )
        // Only the first completion counts, because CompletableDeferred ignores later complete
        // calls, so await returns whichever callback fired first.
        return deferredResult.await()
    }

    /**
     * Returns thin attempt data rather than full attempt data; this is the same type that
     * submitAttempt takes as input.
     */
    override suspend fun fetchLatestAttempt(
        spaceId: Long,
        postId: Long
    ): SimpleResult<QuizAttemptThinData, CommandError> {
        val deferredResult = CompletableDeferred<SimpleResult<QuizAttemptThinData, CommandError>>()
        NetworkPresenter.getLatestQuizAttempt(
            subscriptionHandler = MBApplication.getMainActivity(),
            postId = postId,
            onSuccess = { deferredResult.complete(SimpleResult.Success(it)) },
            onError = { deferredResult.complete(SimpleResult.Failure(it)) }
            )
        return deferredResult.await()
    }

    /**
     * Sends a thin attempt and receives the full QuizAttemptData back;
     * QuizViewModel.submitQuizAttempt calls this with the quiz post id.
     */
    override suspend fun submitAttempt(
        postId: Long,
        quizAttempt: QuizAttemptThinData
    ): SimpleResult<QuizAttemptData, CommandError> {
        val deferredResult = CompletableDeferred<SimpleResult<QuizAttemptData, CommandError>>()
        NetworkPresenter.submitQuizAttempt(
            subscriptionHandler = MBApplication.getMainActivity(),
            postId = postId,
            quizAttempt = quizAttempt,
            onSuccess = { deferredResult.complete(SimpleResult.Success(it)) },
            onError = { deferredResult.complete(SimpleResult.Failure(it)) }
            )
        return deferredResult.await()
    }
}
