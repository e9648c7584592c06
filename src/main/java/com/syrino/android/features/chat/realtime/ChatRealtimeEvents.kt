package com.syrino.android.features.chat.realtime

import com.syrino.android.app.events.Event
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.data.json.deserializeInto
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.ChatMessageReplyData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A conversation's channel: a message was sent or edited, or the channel reconnected. */
class ChatMessageEvent(
    private val onMessage: (ChatMessagePayload) -> Unit,
    private val onReconnected: () -> Unit,
) : RealtimeEvent() {
    override fun getEvents(): Array<String> = arrayOf(NEW_MESSAGE, RECONNECTED)

    override fun parseAndProcess(eventName: String, json: String) {
        when (eventName) {
            NEW_MESSAGE -> json.deserializeInto<ChatMessagePayload>()?.let(onMessage)
            RECONNECTED -> onReconnected()
        }
    }

    companion object {
        const val NEW_MESSAGE = "new_message"
        const val RECONNECTED = "reconnected"
    }
}

/** A conversation's channel: a message was removed; hands on its id. */
class ChatRemovedEvent(private val onRemoved: (Long) -> Unit) : RealtimeEvent() {
    override fun getEvents(): Array<String> = arrayOf(MESSAGE_REMOVED)

    override fun parseAndProcess(eventName: String, json: String) {
        json.deserializeInto<ChatRemovedData>()?.takeIf { !it.isEmpty() }?.let { onRemoved(it.id) }
    }

    companion object {
        const val MESSAGE_REMOVED = "message_removed"
    }
}

/** A conversation's channel: a message's replies changed. */
class ChatMessageReplyEvent(private val onReply: (ChatMessageReplyData) -> Unit) : RealtimeEvent() {
    override fun getEvents(): Array<String> = arrayOf(MESSAGE_REPLY)

    override fun parseAndProcess(eventName: String, json: String) {
        json.deserializeInto<ChatMessageReplyData>()?.let(onReply)
    }

    companion object {
        const val MESSAGE_REPLY = "message_reply"
    }
}

/** A conversation's channel: another member is typing (sent by clients as ChatTypingTrigger). */
class ChatTypingEvent(private val onTyping: (TypingEventData) -> Unit) : RealtimeEvent() {
    override fun getEvents(): Array<String> = arrayOf(TYPING)

    override fun parseAndProcess(eventName: String, json: String) {
        json.deserializeInto<TypingEventData>()?.let(onTyping)
    }

    companion object {
        const val TYPING = "client-typing"
    }
}

/** The network's channel: a member's private chat setting changed; announced on the bus. */
class PrivateChatToggleEvent(val bus: Message.Bus<Event>, val scope: CoroutineScope) : RealtimeEvent() {
    override fun getEvents(): Array<String> = arrayOf(PRIVATE_CHAT_TOGGLED)

    override fun parseAndProcess(eventName: String, json: String) {
        json.deserializeInto<ToggleMemberPrivateChatEvent>()?.let { scope.launch { bus.send(it) } }
    }

    companion object {
        const val PRIVATE_CHAT_TOGGLED = "member_private_chat_toggled"
    }
}
