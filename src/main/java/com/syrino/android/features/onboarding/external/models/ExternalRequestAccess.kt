/*
 * Holds a set of access-request questions keyed by id, plus the user's answers keyed by the same
 * id. Callers load questions and earlier answers with fetch, record answers with answerQuestion,
 * and send them with submit or submitProfileQuestionAnswers. Both submit calls build the same body
 * from the current questions, so questions must be loaded before either one sends anything useful.
 */
package com.syrino.android.features.onboarding.external.models

import androidx.annotation.VisibleForTesting
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.RequestAccessAnswerData
import com.syrino.android.data.json.finance.RequestAccessQuestionData
import com.syrino.android.extensions.empty
import com.syrino.android.features.onboarding.models.rest.request.RequestAccessAnswerBody
import com.syrino.android.features.onboarding.models.rest.request.RequestAccessBody
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

public class ExternalRequestAccess {
    val answerMap: MutableMap<Long, String> = mutableMapOf()
    public var questions: Map<Long, RequestAccessQuestionData> = emptyMap()

    @VisibleForTesting
    public val answers: Map<Long, String>
        get() = answerMap

    private fun buildRequestBody(): RequestAccessBody {
        val remoteQuestions = RequestAccessBody()

        // Sends one entry per loaded question, with blank text where no answer exists, so answers
        // for ids outside questions are never sent.
        questions.forEach { q -> remoteQuestions.answers.add(
            RequestAccessAnswerBody().apply {
                id = q.key
                text = answerMap[q.key] ?: String.empty()
            })}
        return remoteQuestions
    }

    public fun answerQuestion(questionId: Long, answer: String) {
        // Stores the answer when the id is new or the text differs. The end result is the same as
        // a plain assignment.
        if(!answerMap.containsKey(questionId) || answerMap[questionId] != answer) {
            answerMap[questionId] = answer
        }
    }

    public fun clear() {
        answerMap.clear()
        questions = emptyMap()
    }

    public fun fetch(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        Timber.d("Attempting Fetch of Request Access Status for Questions and Answers...")
        NetworkPresenter.fetchRequestAccessStatus(
            handler,
            { status ->
                // Load the fetched questions and previously given answers
                setQuestions(status.questions)
                // Runs after setQuestions and replaces every local answer with the fetched list,
                // so answers given before the fetch are lost.
                restoreAnswers(status.answers)
                onSuccess.run()
            },
            { error -> onError.accept(error) }
        )
    }

    public fun getAllRequiredQuestionsAnswered(): Boolean {
        val requiredQ = questions.filterValues { it.isRequired }
        if(requiredQ.isEmpty()) return true
        // Presence is what counts, so an empty answer still passes; with required ids 1 and 2 and
        // answers {1="x"}, the result is false.
        return requiredQ.all { answerMap.containsKey(it.key) }
    }

    public fun getAnswer(questionId: Long): String = answerMap[questionId] ?: String.empty()

    public fun getHasQuestions(): Boolean = questions.isNotEmpty()

    public val questionCount: Int
        get() = questions.size

    public fun restoreAnswers(answers: List<RequestAccessAnswerData>) {
        answerMap.clear()
        answers.forEach { a -> answerMap[a.question.id] = a.text }
    }

    /**
     * Test Only
     */
    @VisibleForTesting
    public fun setQuestionsForTesting(testingMap: Map<Long, RequestAccessQuestionData>) {
        questions = testingMap.toMap()
    }

    public fun submit(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        Timber.d("Submitting Answers...")
        NetworkPresenter.submitRequestAccessAnswers(handler, buildRequestBody(), { onSuccess.run() }, onError)
    }

    public fun submitProfileQuestionAnswers(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        Timber.d("Submitting Answers...")
        // Differs from submit only in calling a different endpoint and passing the id from
        // ExternalOnboarding's user credentials.
        NetworkPresenter.submitProfileQuestionAnswers(handler, buildRequestBody(), ExternalOnboarding.userCredentials.bundle.id, { onSuccess.run() }, onError)
    }

    public fun setQuestions(profileQuestions: Collection<RequestAccessQuestionData>) {
        // If two questions share an id, associateBy keeps the last one.
        questions = profileQuestions.associateBy { it.id }
        // Drops any answer whose question is no longer loaded.
        answerMap.entries.removeIf { !questions.containsKey(it.key) }
    }

}
