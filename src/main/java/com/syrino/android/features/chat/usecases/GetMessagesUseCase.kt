package com.syrino.android.features.chat.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.chat.services.ChatMessagesService

/** Loads one page of a conversation's messages. */
interface GetMessagesUseCase {
    suspend operator fun invoke(
        conversationId: Long,
        goToMessageId: Long?,
        reconnected: Boolean,
        pageSize: Int,
        afterId: Long?,
        beforeId: Long?,
        replyToId: Long?,
        areThreadsEnabled: Boolean,
    ): SimpleResult<ListData<ChatMessageData>, CommandError>
}

/**
 * A go-to message id loads the page around that message; else an after id loads the page after
 * it, and otherwise the page before the before id (the newest page when it is null).
 */
class GetMessagesUseCaseImpl(private val service: ChatMessagesService) : GetMessagesUseCase {
    override suspend fun invoke(
        conversationId: Long,
        goToMessageId: Long?,
        reconnected: Boolean,
        pageSize: Int,
        afterId: Long?,
        beforeId: Long?,
        replyToId: Long?,
        areThreadsEnabled: Boolean,
    ): SimpleResult<ListData<ChatMessageData>, CommandError> = when {
        goToMessageId != null ->
            service.fetchMessagesRelativeToId(conversationId, reconnected, pageSize, goToMessageId, replyToId, areThreadsEnabled)
        afterId != null ->
            service.fetchNextMessages(conversationId, reconnected, pageSize, afterId, replyToId, areThreadsEnabled)
        else ->
            service.fetchPreviousMessages(conversationId, reconnected, pageSize, beforeId, replyToId, areThreadsEnabled)
    }
}
