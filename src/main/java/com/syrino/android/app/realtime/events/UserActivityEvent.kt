package com.syrino.android.app.realtime.events

import app.chat.handlers.ChatEventConsumer
import app.realtime.handlers.ChatActionRunner
import app.realtime.handlers.CourseworkHandler
import app.realtime.handlers.UserUpdateHandler
import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.app.realtime.data.UserUpdatedData
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The user's channel: the user's own data changed, or new coursework or completion progress came
 * for one of the user's spaces. Each is announced on the bus. A message in one of the user's chats,
 * and the chat's unread count, reach the inbox's conversation (ChatRunnable 17, ChatActionRunner 0).
 */
class UserActivityEvent(val bus: Message.Bus<Event>, val scope: CoroutineScope) : RealtimeEvent()
{
    override fun getEvents(): Array<String> = arrayOf(USER_UPDATED, NEW_COURSEWORK, COMPLETION_PROGRESS, NEW_MESSAGE, UNREAD_COUNT)

    override fun parseAndProcess(eventName: String, json: String)
    {
        when (eventName)
        {
            USER_UPDATED -> json.deserializeInto<UserUpdatedData>()?.let {
                User.current().updateFromRealtime(it) { scope.launch { UserUpdateHandler(this@UserActivityEvent).dispatch() } }
            }
            NEW_COURSEWORK -> json.deserializeInto<FeedUpdateData>()?.let {
                scope.launch { CourseworkHandler(this@UserActivityEvent, it).dispatch() }
            }
            COMPLETION_PROGRESS -> json.deserializeInto<FeedUpdateData>()?.let {
                scope.launch { updateCompletionProgress(it) }
            }
            NEW_MESSAGE -> json.deserializeInto<ChatMessagePayload>()?.let { payload ->
                Conversations.findConversationById(payload.message.conversationId)?.let { ChatEventConsumer(4, it).accept(payload) }
            }
            UNREAD_COUNT -> ChatActionRunner(json, 0).invoke()
        }
    }

    /** A course's completion changed: its space is announced so that its course is reloaded. */
    suspend fun updateCompletionProgress(data: FeedUpdateData)
    {
        CourseworkHandler(this, data).dispatch()
    }

    companion object
    {
        const val USER_UPDATED = "user_updated"
        const val NEW_COURSEWORK = "new_coursework"
        const val COMPLETION_PROGRESS = "completion_progress_updated"
        const val NEW_MESSAGE = "new_message"
        const val UNREAD_COUNT = "unread_count_updated"
    }
}
