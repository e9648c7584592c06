/*
 * Holds the state of one quiz run: the quiz card, the choice picked for each question and whether
 * the user may continue. Questions are addressed by position, which is mapped to a question id
 * through quizData.quizQuestionIds, so quizData must be set before any position-based call.
 * Question cards load through the use case. Choices are stored locally by setAnswer and later sent
 * one question at a time by saveAnswer, and a whole attempt is sent by submitQuizAttempt. reset
 * clears the stored choices and the selection handler but leaves quizData and canContinue as they
 * are.
 */
package com.syrino.android.features.quiz.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.quiz.services.AnswerService
import com.syrino.android.features.quiz.services.AttemptsService
import com.syrino.android.features.quiz.usecases.GetQuestionDataUseCase
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

class QuizViewModel(
    private val getQuestionDataUseCase: GetQuestionDataUseCase,
    private val answerService: AnswerService,
    private val attemptService: AttemptsService
) : ViewModel() {
    private val _canContinue = MutableLiveData<Boolean>()
    /**
     * Keyed by question id, with the choice id as a string; insertion order is kept, and picking
     * again for a question replaces its earlier choice.
     */
    private val _localAnswers = linkedMapOf<Long, String>()
    val canContinue: LiveData<Boolean> get() = _canContinue
    /**
     * Exposes the backing map itself, so changes made through it also change hasAnswer, getAnswer
     * and shouldShowAlertOnBackPress.
     */
    val localAnswers: MutableMap<Long, String> get() = _localAnswers
    var quizData: CourseItemCard = CourseItemCard.empty()
    var onAnswerSelectedHandler: MNAction? = null

    /**
     * Recomputed on every read from quizData.owningSpaceId, so course and siloName follow whatever
     * quizData currently holds.
     */
    val space get() = SolmeBex.get(quizData.owningSpaceId)
    val course get() = space.courseFeature
    val siloName get() = course.getPostSiloPart(quizData.post.promptType, SiloData.SiloPart.SINGULAR)

    val quizQuestionIds get() = quizData.quizQuestionIds
    val quizQuestionCount get() = quizQuestionIds.count()
    suspend fun getQuestionData(position: Int): SimpleResult<CourseItemCard, CommandError> {
        // An empty id list yields a logged generic failure instead of an index lookup; otherwise
        // position must lie in 0 until quizQuestionCount.
        if (quizQuestionIds.isEmpty()) {
            val deferredResult = CompletableDeferred<SimpleResult<CourseItemCard, CommandError>>()
            Timber.e(Throwable("No quiz questions found"))
            deferredResult.complete(
                SimpleResult.Failure(
                    CommandError.genericError()
                )
            )
            return deferredResult.await()

        }
        val questionId = quizQuestionIds[position]
        return getQuestionDataUseCase(questionId)
    }

    suspend fun submitQuizAttempt(attemptData: QuizAttemptThinData): SimpleResult<QuizAttemptData, CommandError> {
        val deferredResult = CompletableDeferred<SimpleResult<QuizAttemptData, CommandError>>()
        val postId = quizData.postId
        // The service result is re-wrapped unchanged, so Success data and Failure errors reach the
        // caller as the service returned them.
        when(val response = attemptService.submitAttempt(
            postId = postId,
            quizAttempt = attemptData
        )){
            is SimpleResult.Success -> deferredResult.complete(SimpleResult.Success(response.data))
            is SimpleResult.Failure -> deferredResult.complete(SimpleResult.Failure(response.error))
        }
        return deferredResult.await()
    }

    suspend fun saveAnswer(
        position: Int,
        includeQuizAttempt: Boolean
    ): SimpleResult<AnswerData, CommandError> {
        val deferredResult = CompletableDeferred<SimpleResult<AnswerData, CommandError>>()
        // With no stored answer for this position, -1 is sent as the choice id.
        val answerId = getAnswer(position)
        val postId = quizQuestionIds[position]
        val choiceBodyData = ChoiceBodyData().apply {
            // Example: a stored choice of "42" sends id 42, while a non-numeric string sends -1
            // just like a missing one.
            id = answerId.toLongOrNull() ?: -1L
        }
        val result = answerService.submitAnswer(
            postId = postId,
            choice = choiceBodyData,
            includeAttemptData = includeQuizAttempt
        )
        when (result) {
            is SimpleResult.Success -> deferredResult.complete(
                SimpleResult.Success(
                    result.data
                )
            )
            is SimpleResult.Failure -> deferredResult.complete(
                SimpleResult.Failure(
                    result.error
                )
            )
        }

        return deferredResult.await()
    }


    /**
     * Takes a question id, not a position; a null id gives false.
     */
    fun hasAnswer(questionId: Long?) = questionId != null && _localAnswers.containsKey(questionId)
    /** Stores the choice picked for the question at [questionPosition], which lets the user continue. */
    fun setAnswer(questionPosition: Int, answerId: String) {
        // Example: with ids [7, 9], setAnswer(1, "3") stores 9 mapped to "3".
        _localAnswers[quizQuestionIds[questionPosition]] = answerId
        toggleUserCanContinue(true)
        onAnswerSelectedHandler?.run()
    }

    fun getAnswer(questionPosition: Int): String {
        val questionId = quizQuestionIds[questionPosition]
        return _localAnswers[questionId] ?: String.empty()
    }

    /**
     * True once any choice has been stored, until reset clears them.
     */
    fun shouldShowAlertOnBackPress() = _localAnswers.isNotEmpty()

    fun toggleUserCanContinue(canContinue: Boolean) {
        // Assigning value must happen on the main thread, so setAnswer and other callers need to
        // run there.
        _canContinue.value = canContinue
    }

    fun reset() {
        _localAnswers.clear()
        onAnswerSelectedHandler = null
    }

    /**
     * Passes the same three dependencies to every QuizViewModel it creates; because the companion
     * delegates to an instance, the name QuizViewModel.Factory can itself be used as a factory.
     */
    class Factory(
        private val getQuestionDataUseCase: GetQuestionDataUseCase,
        private val answerService: AnswerService,
        private val attemptService: AttemptsService
    ) : ViewModelProvider.Factory {
        /** The factory that screens use, with the app's own services. */
        companion object : ViewModelProvider.Factory by Factory(
            com.syrino.android.features.quiz.usecases.GetQuestionDataUseCaseImpl(com.syrino.android.features.content.posts.services.PostServiceImpl()),
            com.syrino.android.features.quiz.services.AnswerServiceImpl(),
            com.syrino.android.features.quiz.services.AttemptServiceImpl(),
        )

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            /**
             * Matches the exact class, so a subclass of QuizViewModel is rejected with
             * IllegalArgumentException.
             */
            when (modelClass) {
                QuizViewModel::class.java -> {
                    return QuizViewModel(
                        getQuestionDataUseCase, answerService, attemptService
                    ) as T
                }
                else -> throw IllegalArgumentException("Model Class: $modelClass is not supported.")
            }
        }
    }
}
