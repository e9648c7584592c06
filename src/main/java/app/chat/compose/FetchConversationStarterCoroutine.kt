/*
 * Loads conversation starters for a recipient through the model's use case. It then sets the title
 * and refreshing states and reports the outcome to the model's success or error callback. It
 * suspends until the use case returns.
 */
package app.chat.compose

import androidx.compose.runtime.MutableState
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.chat.compose.models.ChatConversationStarterModel

suspend fun FetchConversationStarterCoroutine(
    model: ChatConversationStarterModel,
    startersTitleState: MutableState<String>,
    startersTitle: String,
    isRefreshingState: MutableState<Boolean>
) {
    // Nothing below runs until this call returns, so both state writes and the callback happen
    // only after the fetch finishes.
    val result = model.conversationStartersUseCase(model.recipientId)
    // Both states are set the same way on success and on failure, before the result is dispatched.
    startersTitleState.value = startersTitle
    isRefreshingState.value = true
    when (result) {
        is SimpleResult.Success -> model.onConversationStarterFetched(result.data)
        is SimpleResult.Failure -> model.onConversationStarterFetchError(result.error)
    }
}
