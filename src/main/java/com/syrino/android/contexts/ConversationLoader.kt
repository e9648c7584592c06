/*
 * Opens a chat after first making sure the root of the given conversation is loaded. A
 * NavigateToChatConsumer is built from the constructor's options and passed as the success
 * callback to Conversations.getOrFetch.
 */
package com.syrino.android.contexts

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations

class ConversationLoader(
    private val activity: MainActivity,
    private val conversation: Conversation,
    private val onNavigateToChat: MNConsumer<Conversation>,
    private val resumeChat: Boolean,
    private val silent: Boolean,
    private val onFinish: MNAction,
) {
    suspend operator fun invoke() {
        // The lookup uses the conversation's root id, not its own id, so replies resolve through
        // their root conversation.
        val rootConversationId = conversation.rootConversationId
        val onSuccess = NavigateToChatConsumer(conversation, resumeChat, silent, onFinish, onNavigateToChat)
        // The same navigation consumer is also passed as the error callback, cast to a consumer of
        // CommandError.
        Conversations.getOrFetch(activity, rootConversationId, onSuccess = onSuccess, onError = onNavigateToChat as MNConsumer<CommandError>)
    }
}
