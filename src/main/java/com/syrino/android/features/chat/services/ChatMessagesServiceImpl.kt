/*
 * Turns four callback-based NetworkPresenter message requests into suspend functions that return a
 * SimpleResult. Each method creates its own CompletableDeferred and passes the main activity and
 * its arguments to the matching NetworkPresenter call. It also passes two callbacks: one completes
 * the deferred with Success, the other with Failure. The method then suspends on await. No state
 * is shared between calls.
 */
package com.syrino.android.features.chat.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

class ChatMessagesServiceImpl : ChatMessagesService {
    override suspend fun fetchMessage(conversationId: Long,
                                      messageId: Long,
                                      areThreadsEnabled: Boolean): SimpleResult<ChatMessageData, CommandError> {
        // Only the first complete call takes effect, so if both callbacks ran, the first outcome
        // is the one returned.
        val deferredResult = CompletableDeferred<SimpleResult<ChatMessageData, CommandError>>()
        NetworkPresenter.getMessage(
                MBApplication.getMainActivity(),
                conversationId,
                messageId,
                areThreadsEnabled,
                { deferredResult.complete(SimpleResult.Success(it)) },
                { deferredResult.complete(SimpleResult.Failure(it)) })
        // Suspends until one of the two callbacks completes the deferred; if neither runs, the
        // caller stays suspended.
        return deferredResult.await()
    }

    override suspend fun fetchMessagesRelativeToId(conversationId: Long,
                                                   reconnected: Boolean,
                                                   pageSize: Int,
                                                   messageId: Long,
                                                   replyToId: Long?,
                                                   areThreadsEnabled: Boolean): SimpleResult<ListData<ChatMessageData>, CommandError> {
        val deferredResult = CompletableDeferred<SimpleResult<ListData<ChatMessageData>, CommandError>>()
        // The arguments go in a different order from this method's parameters: messageId and
        // replyToId come before reconnected and pageSize. Any change to either signature has to
        // keep this mapping in step.
        NetworkPresenter.getMessagesRelativeToId(
                MBApplication.getMainActivity(),
                conversationId,
                messageId,
                replyToId,
                reconnected,
                pageSize,
                areThreadsEnabled,
                { deferredResult.complete(SimpleResult.Success(it)) },
                { deferredResult.complete(SimpleResult.Failure(it)) })
        return deferredResult.await()
    }

    override suspend fun fetchNextMessages(conversationId: Long,
                                           reconnected: Boolean,
                                           pageSize: Int,
                                           minMessageId: Long,
                                           replyToId: Long?,
                                           areThreadsEnabled: Boolean): SimpleResult<ListData<ChatMessageData>, CommandError> {
        val deferredResult = CompletableDeferred<SimpleResult<ListData<ChatMessageData>, CommandError>>()
        // minMessageId takes the position that messageId has in the relative call, and reconnected
        // and pageSize are reordered the same way.
        NetworkPresenter.getNextMessages(
                MBApplication.getMainActivity(),
                conversationId,
                minMessageId,
                replyToId,
                reconnected,
                pageSize,
                areThreadsEnabled,
                { deferredResult.complete(SimpleResult.Success(it)) },
                { deferredResult.complete(SimpleResult.Failure(it)) })
        return deferredResult.await()
    }

    override suspend fun fetchPreviousMessages(conversationId: Long,
                                               reconnected: Boolean,
                                               pageSize: Int,
                                               maxMessageId: Long?,
                                               replyToId: Long?,
                                               areThreadsEnabled: Boolean): SimpleResult<ListData<ChatMessageData>, CommandError> {
        val deferredResult = CompletableDeferred<SimpleResult<ListData<ChatMessageData>, CommandError>>()
        // maxMessageId is nullable here and is passed through unchanged, null included; what a
        // null bound means is left to getPreviousMessages.
        NetworkPresenter.getPreviousMessages(
                MBApplication.getMainActivity(),
                conversationId,
                maxMessageId,
                replyToId,
                reconnected,
                pageSize,
                areThreadsEnabled,
                { deferredResult.complete(SimpleResult.Success(it)) },
                { deferredResult.complete(SimpleResult.Failure(it)) })
        return deferredResult.await()
    }
}
