package com.syrino.android.features.chat.model

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.data.Conversation

/**
 * State of a conversation screen: the conversation it opened with (its "conversation" argument,
 * or an empty one), kept across configuration changes.
 */
class BaseConversationDetailModel(val conversation: Conversation) : ViewModel() {

    constructor(savedStateHandle: SavedStateHandle) :
        this(savedStateHandle.get<Conversation>("conversation") ?: Conversation.empty())

    val conversationId: Long get() = conversation.id

    /** Whom a message goes to, for the composer's hint: the member of a one-to-one chat, else the chat's title. */
    val messageRecipient: String
        get() = when {
            conversation.isThread -> conversation.messageData.user.firstName
            conversation.isSingleUser -> conversation.pairedMember?.firstName ?: conversation.title
            else -> conversation.title
        }

    /** Reloads the newest messages. */
    suspend fun refresh(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        conversation.refresh(onSuccess, onError)
    }

    /** Makes the model for the given conversation. */
    class Factory(private val conversation: Conversation) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = BaseConversationDetailModel(conversation) as T
    }
}
