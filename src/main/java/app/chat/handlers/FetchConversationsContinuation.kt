/*
 * Requests the next batch of conversations by passing onDone and onError to
 * Conversations.fetchNext as its two callbacks, each wrapped in a consumer built with a fixed mode
 * number.
 */
package app.chat.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.data.Conversations
import app.about.CallbackConsumer

class FetchConversationsContinuation(
    val onDone: MNAction,
    val onError: MNConsumer<*>
) {

    suspend fun run() {
        val completionHandler = CompletionErrorConsumer<Int>(1, onDone)

        Conversations.fetchNext(completionHandler, CallbackConsumer(5, onError))
    }
}
