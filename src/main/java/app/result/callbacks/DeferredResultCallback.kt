/*
 * Bridges a callback-style request API to coroutines. Each instance wraps one CompletableDeferred
 * and completes it, when its consumer is called, with a value chosen by the integer action code.
 * Codes mostly come in pairs. One code of a pair wraps the response, or part of it, in
 * SimpleResult.Success. The other wraps a CommandError in SimpleResult.Failure, so both instances
 * of a pair can share one deferred. Because complete takes effect only once, whichever consumer
 * fires first decides the awaited value. The deferred is typed Any?, so awaiting code must know
 * what each code delivers: a list, the whole response, one field, or a bare Boolean.
 */
package app.result.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AnswerData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.obberia.json.response.ObbeRiaResponseData
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber
import java.io.Serializable

/**
 * Completes [deferred] with the outcome of a request; [action] selects how the response is handled.
 */
class DeferredResultCallback(
    val deferred: CompletableDeferred<Any?>,
    val action: Int
) : MNConsumer<Any>, Serializable {
    @Throws
    override fun acceptThrows(response: Any) {
        // Each branch casts the response to the type it expects. A code paired with the wrong
        // response type throws ClassCastException, and the deferred is left uncompleted.
        when(action) {
            // Highlighted hashtags loaded
            1 -> {
                // Completes with a copy of the items made by toList, not the ListData itself.
                // Codes 3 and 18, by contrast, pass the whole response.
                deferred.complete(SimpleResult.Success<_, CommandError>((response as ListData<*>).items.toList()))
            }
            2 -> {
                response as CommandError
                Timber.d("Failed to query for highlighted hashtags: ${response.message}")
                // Fixing the success type to Nothing lets the compiler infer the error type from
                // the CommandError argument.
                deferred.complete(SimpleResult.Failure<Nothing, _>((response)))
            }
            // Similar members loaded
            3 -> {
                response as ListData<*>
                Timber.d("Successfully fetched similar members...")
                deferred.complete(SimpleResult.Success<_, CommandError>((response)))
            }
            4 -> {
                response as CommandError
                Timber.d("Failed to query for similar members: ${response.message}")
                deferred.complete(SimpleResult.Failure<Nothing, _>((response)))
            }
            // Member data loaded
            5 -> {
                response as MemberData
                deferred.complete(SimpleResult.Success<_, CommandError>((response)))
            }
            6 -> {
                response as CommandError
                deferred.complete(SimpleResult.Failure<Nothing, _>((response)))
            }
            // Locations loaded
            8 -> {
                response as ListData<*>
                deferred.complete(SimpleResult.Success<_, CommandError>((response).items.toList()))
            }
            9 -> {
                response as CommandError
                Timber.d("Failed to query for locations: ${response.message}")
                deferred.complete(SimpleResult.Failure<Nothing, _>((response)))
            }
            // Completes with the plain boolean, not wrapped in a result
            7 -> {
                // This is the only branch whose value is not a SimpleResult, so awaiting code must
                // not unwrap it as one. A non-Boolean response throws ClassCastException here.
                deferred.complete(response as Boolean)
            }
            // Codes 0, 6, 11 and 21 complete without logging, unlike the other failure branches.
            0 -> {
                response as CommandError
                deferred.complete(SimpleResult.Failure<Nothing, _>(response))
            }
            // Answer submitted
            10 -> {
                response as AnswerData
                deferred.complete(SimpleResult.Success<_, CommandError>((response)))
            }
            11 -> {
                response as CommandError
                deferred.complete(SimpleResult.Failure<Nothing, _>(response))
            }
            // Quiz attempt submitted
            12 -> {
                response as QuizAttemptData
                deferred.complete(SimpleResult.Success<_, CommandError>((response)))
            }
            13 -> {
                response as CommandError
                Timber.d("Failed to submit quiz attempt: ${response.message}")
                deferred.complete(SimpleResult.Failure<Nothing, _>((response)))
            }
            // Given quiz attempt loaded
            14 -> {
                response as QuizAttemptData
                deferred.complete(SimpleResult.Success<_, CommandError>((response)))
            }
            15 -> {
                response as CommandError
                Timber.d("Failed to query for given quiz attempt: ${response.message}")
                deferred.complete(SimpleResult.Failure<Nothing, _>((response)))
            }
            // Latest quiz attempt loaded
            16 -> {
                response as QuizAttemptThinData
                deferred.complete(SimpleResult.Success<_, CommandError>((response)))
            }
            17 -> {
                response as CommandError
                Timber.d("Failed to query for latest quiz attempt: ${response.message}")
                deferred.complete(SimpleResult.Failure<Nothing, _>((response)))
            }
            // Cheers loaded
            18 -> {
                response as ListData<*>
                deferred.complete(SimpleResult.Success<_, CommandError>((response)))
            }
            19 -> {
                response as CommandError
                Timber.d("Failed to query for cheers: ${response.message}")
                deferred.complete(SimpleResult.Failure<Nothing, _>((response)))
            }
            // List loaded; completes with its items
            20 -> {
                response as ListData<*>
                // Unlike codes 1 and 8, items is passed without toList, so no copy is made here.
                deferred.complete(SimpleResult.Success<_, CommandError>((response).items))
            }
            21 -> {
                response as CommandError
                deferred.complete(SimpleResult.Failure<Nothing, _>(response))
            }
            // Text enhancement returned
            22 -> {
                response as ObbeRiaResponseData
                // Only the text field is kept; the rest of the response is dropped.
                deferred.complete(SimpleResult.Success<_, CommandError>((response).text))
            }
            else -> {
                // Catches every code not listed above, for example 23, and treats the response as
                // a CommandError failure.
                response as CommandError
                deferred.complete(SimpleResult.Failure<Nothing, _>(response))
            }
        }
    }
}
