/*
 * Stores the questions from a request-access response on ExternalRequestAccess, keyed by question
 * id in response order, then runs onSuccess. Mode 0 reads a status response that carries answers
 * and also fills in blank answers; any other mode reads a bare question list and leaves answers
 * alone. The questions map is replaced whole, so questions absent from the response are dropped.
 */
package onboarding.callbacks2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.RequestAccessQuestionData
import com.syrino.android.features.onboarding.external.models.ExternalRequestAccess
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData

import java.io.Serializable
import java.util.LinkedHashMap

import timber.log.Timber

class RequestAccessMappingConsumer(
    private val requestAccess: ExternalRequestAccess,
    private val onSuccess: MNAction,
    private val mode: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(arg: Any?) {
        when (mode) {
            0 -> {
                val response = arg as RequestAccessStatusData
                Timber.d("Mapping Questions and Answers...")
                val questionsMap = LinkedHashMap<Long, RequestAccessQuestionData>()
                for (answer in response.questionsAndAnswers) {
                    val question = answer.question
                    // A repeated id keeps its first position in the LinkedHashMap but takes the
                    // later question.
                    questionsMap[question.id] = question
                    // Answers already present are kept; only blank ones are filled in
                    if (requestAccess.answerMap[question.id].isNullOrBlank()) {
                        requestAccess.answerMap[question.id] = answer.text
                    }
                }
                requestAccess.questions = questionsMap
                // onSuccess runs only after the map is stored; a failed cast throws before either.
                onSuccess.run()
            }
            else -> {
                val response = arg as List<RequestAccessQuestionData>
                Timber.d("Mapping Questions Only...")
                val questionsMap = LinkedHashMap<Long, RequestAccessQuestionData>()
                for (question in response) {
                    questionsMap[question.id] = question
                }
                requestAccess.questions = questionsMap
                onSuccess.run()
            }
        }

    }
}
