package com.syrino.android.features.chat.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.result.SimpleResult

/** Loads a conversation's messages: one by id, or a page around, after or before a message. */
interface ChatMessagesService {
    suspend fun fetchMessage(conversationId: Long,
                             messageId: Long,
                             areThreadsEnabled: Boolean): SimpleResult<ChatMessageData, CommandError>

    suspend fun fetchMessagesRelativeToId(conversationId: Long,
                                          reconnected: Boolean,
                                          pageSize: Int,
                                          messageId: Long,
                                          replyToId: Long?,
                                          areThreadsEnabled: Boolean): SimpleResult<ListData<ChatMessageData>, CommandError>

    suspend fun fetchNextMessages(conversationId: Long,
                                  reconnected: Boolean,
                                  pageSize: Int,
                                  minMessageId: Long,
                                  replyToId: Long?,
                                  areThreadsEnabled: Boolean): SimpleResult<ListData<ChatMessageData>, CommandError>

    suspend fun fetchPreviousMessages(conversationId: Long,
                                      reconnected: Boolean,
                                      pageSize: Int,
                                      maxMessageId: Long?,
                                      replyToId: Long?,
                                      areThreadsEnabled: Boolean): SimpleResult<ListData<ChatMessageData>, CommandError>
}
