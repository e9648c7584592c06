package app.chat.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.chat.data.Conversation
import java.io.Serializable

/**
 * Receives what the server returns for a sent chat message, then runs [onSent]. Mode 1: the first
 * message of a new chat came back as its conversation, which the open chat takes (its data and that
 * message), which is registered with the cached ones and whose updates it then receives.
 * Mode 2: the message sent into an existing conversation becomes its last message.
 */
class MessageSentCallback<T : Any>(
    private val conversation: Conversation,
    private val onSent: MNAction,
    private val mode: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(result: T) {
        if (mode == 1) {
            conversation.applyFetchedConversation(onSent, result as ConversationData)
            // Its channel is known only now: the open chat joins it, as tryFetchingIfNew joins a cached one.
            conversation.registerReceiver()
        } else {
            conversation.applyLastMessage(onSent, result as ChatMessageData)
        }
    }
}
