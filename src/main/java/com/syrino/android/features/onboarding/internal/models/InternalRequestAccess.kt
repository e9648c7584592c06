/*
 * Collects answers to request-access questions, keyed by question ID, and submits them.
 * setQuestions installs questions and drops answers to IDs no longer present; answerQuestion and
 * restoreAnswers fill answers. Submission sends one entry per known question for the bundle held
 * in the onboarding payment information.
 */
package com.syrino.android.features.onboarding.internal.models

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.RequestAccessAnswerData
import com.syrino.android.data.json.finance.RequestAccessQuestionData
import com.syrino.android.extensions.empty
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.models.rest.request.RequestAccessAnswerBody
import com.syrino.android.features.onboarding.models.rest.request.RequestAccessBody
import com.syrino.android.presenters.utils.SubscriptionHandler

import timber.log.Timber

@StabilityInferred(parameters = 0)
class InternalRequestAccess {
    private val storedAnswers = mutableMapOf<Long, String>()

    /**
     * Answers mapped by question ID.
     */
    @VisibleForTesting
    val answers: Map<Long, String>
        get() = storedAnswers

    /**
     * Request access questions, mapped by question ID.
     */
    var questions: Map<Long, RequestAccessQuestionData> = mapOf()

    /**
     * Either way the map ends up holding the given answer; an empty string still counts as
     * answered.
     */
    fun answerQuestion(questionId: Long, answer: String) {
        if (!storedAnswers.containsKey(questionId) || storedAnswers[questionId] != answer) {
            storedAnswers[questionId] = answer
        }
    }

    fun clear() {
        storedAnswers.clear()
        questions = mapOf()
    }

    /**
     * Determines if every required question has an answer.
     */
    fun getAllRequiredQuestionsAnswered(): Boolean {
        // Checks presence only: with required IDs {1, 2} and an answer for 1 alone, the result is
        // false.
        val requiredQuestions = questions.filterValues { it.isRequired }
        return requiredQuestions.isEmpty() || requiredQuestions.all { (questionId, _) ->
            storedAnswers.containsKey(questionId)
        }
    }

    /**
     * Returns the answer for the given question ID, or an empty string if there is none.
     */
    fun getAnswer(questionId: Long): String {
        return storedAnswers[questionId] ?: String.empty()
    }

    fun getHasQuestions(): Boolean {
        return questions.isNotEmpty()
    }

    fun getQuestionCount(): Int {
        return questions.size
    }

    /**
     * Replaces every answer; for a repeated question ID the later entry wins, and IDs are not
     * checked against questions.
     */
    fun restoreAnswers(answers: List<RequestAccessAnswerData>) {
        storedAnswers.clear()
        answers.forEach {
            storedAnswers[it.question.id] = it.text
        }
    }

    @VisibleForTesting
    fun setQuestionsForTesting(testingMap: Map<Long, RequestAccessQuestionData>) {
        questions = testingMap.toMap()
    }

    /**
     * Submits an answer for every question, for the bundle in the current payment information
     */
    fun submitProfileQuestionAnswers(
        handler: SubscriptionHandler,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        Timber.d("Submitting Answers...")
        // Walks questions, not answers: unanswered questions go out with empty text and answers to
        // unknown IDs are left out. The success result is dropped.
        NetworkPresenter.submitProfileQuestionAnswers(
            handler,
            RequestAccessBody().also { accessBody ->
                questions.forEach { (questionId, _) ->
                    accessBody.answers.add(RequestAccessAnswerBody().also {
                        it.id = questionId
                        it.text = storedAnswers[questionId] ?: String.empty()
                    })
                }
            },
            InternalOnboarding.paymentInfo.bundle.id,
                {
                    onSuccess.run()
                },
                onError
            )
    }

    fun setQuestions(profileQuestions: Collection<RequestAccessQuestionData>) {
        // For a repeated ID the last question is kept; questions {1, 3} with answers {1, 2} leave
        // only answer 1.
        questions = profileQuestions.associateBy { it.id }
        storedAnswers.entries.removeIf { it.key !in questions }
    }
}
