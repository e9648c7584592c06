/*
 * Adapts a callback-style consumer to a coroutine: whoever awaits the shared CompletableDeferred
 * receives a SimpleResult built from the value handed to acceptThrows. The index is fixed at
 * construction and decides how that value is cast and converted. Each instance must therefore be
 * created with the index matching the value type its caller delivers, or the cast throws
 * ClassCastException. Success branches wrap converted data, and failure branches wrap a
 * CommandError, some of them after logging it.
 */
package app.segments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData
import com.syrino.android.features.ai.json.response.AiChatArrayData
import com.syrino.android.features.ai.json.response.AiChatBooleanData
import com.syrino.android.features.ai.json.response.AiChatTextData
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber
import java.io.Serializable

// Completes the deferred result; the index selects which callback variant this instance acts as
class ResultCallback<T>(
    val result: CompletableDeferred<Any?>,
    val index: Int
) : MNConsumer<T>, Serializable {

    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(value: T) {
        // CompletableDeferred.complete takes effect only once, so a later call to acceptThrows on
        // the same instance leaves the first result in place.
        when (index) {
            // Each SegmentData becomes a SegmentImpl and is put in the Spaces cache, and the
            // copied counts keep the paging position: a page of 20 items with totalCount 120 still
            // reports 120.
            0 -> {
                val data = value as ListData<SegmentData>
                val segments = data.items.map { SegmentImpl(it) }
                segments.forEach { Spaces.cache(it) }

                val segmentData = ListData<Space>().also {
                    it.items = segments
                    it.totalCount = data.totalCount
                    it.totalCountBefore = data.totalCountBefore
                    it.totalCountAfter = data.totalCountAfter
                }

                result.complete(SimpleResult.Success<_, CommandError>(data = segmentData))
            }
            // These indices carry a CommandError and complete with Failure without logging.
            1, 3, 5, 7, 9, 17, 19, 21, 23, 25 -> {
                val error = value as CommandError
                result.complete(SimpleResult.Failure<Nothing, _>(error = error))
            }
            // The list passes through as it is, and its item type is not checked at runtime
            // because the cast is unchecked.
            2, 4, 16, 18, 20 -> {
                val data = value as ListData<Any>
                result.complete(SimpleResult.Success<_, CommandError>(data = data))
            }
            6 -> {
                val data = value as AboutMeData
                result.complete(SimpleResult.Success<_, CommandError>(data = data))
            }
            // The caller receives the questions built by AboutMeQuestions.createFromData, not the
            // raw response data.
            8 -> {
                val data = value as AboutMeQuestionsData
                val questions = AboutMeQuestions.createFromData(data)

                result.complete(SimpleResult.Success<_, CommandError>(data = questions))
            }
            // Only the text field reaches the caller.
            10 -> {
                val data = value as AiChatTextData
                result.complete(SimpleResult.Success<_, CommandError>(data = data.text))
            }
            // Indices 11, 13 and 15 log their error at error level before failing, while 27 and
            // the fallback branch log at debug level.
            11 -> {
                val error = value as CommandError
                Timber.e("I'm sorry Android, I'm afraid I can't do that: ${error.message}")
                result.complete(SimpleResult.Failure<Nothing, _>(error = error))
            }
            12 -> {
                // The result holds each item's text, in item order.
                val data = value as AiChatArrayData
                val array = data.items.map { it.text }
                result.complete(SimpleResult.Success<_, CommandError>(data = array))
            }
            13 -> {
                val error = value as CommandError
                Timber.e("I'm sorry Android, I'm afraid I can't do those: ${error.message}")
                result.complete(SimpleResult.Failure<Nothing, _>(error = error))
            }
            14 -> {
                // Only the response flag is unwrapped and delivered.
                val data = value as AiChatBooleanData
                val bool = data.response
                result.complete(SimpleResult.Success<_, CommandError>(data = bool))
            }
            15 -> {
                val error = value as CommandError
                Timber.e("I'm sorry Android, I'm afraid I can't decide that: ${error.message}")
                result.complete(SimpleResult.Failure<Nothing, _>(error = error))
            }
            22 -> {
                val data = value as ChatMessageData
                result.complete(SimpleResult.Success<_, CommandError>(data = data))
            }
            24 -> {
                val data = value as String
                result.complete(SimpleResult.Success<_, CommandError>(data = data))
            }
            26 -> {
                val data = value as ListData<Any>
                // toList copies the items into a new list, so the result does not share the
                // ListData's list.
                val cheers = data.items.toList()
                result.complete(SimpleResult.Success<_, CommandError>(data = cheers))
            }
            27 -> {
                val error = value as CommandError
                Timber.d("Failed to query for cheers: ${error.message}")
                result.complete(SimpleResult.Failure<Nothing, _>(error = error))
            }
            28 -> {
                val data = value as PostData
                result.complete(SimpleResult.Success<_, CommandError>(data = data))
            }
            else -> {
                // Any index not listed above, including negative values and those past 28, is
                // treated as a CommandError failure.
                val error = value as CommandError
                Timber.d("Failed to query for post: ${error.message}")
                result.complete(SimpleResult.Failure<Nothing, _>(error = error))
            }
        }
    }
}
