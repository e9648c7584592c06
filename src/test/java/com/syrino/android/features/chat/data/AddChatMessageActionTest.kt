package com.syrino.android.features.chat.data

import com.syrino.android.data.json.chat.ChatMessageData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** How a message joins a conversation's list: kept in time order, replaced by id, and stale ones dropped when asked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AddChatMessageActionTest {
    private val conversation = Conversation.empty()

    private fun add(id: Long, at: Long, skipStale: Boolean = false) =
        AddChatMessageAction(conversation, ChatMessageData().apply { this.id = id; createdAtEpoch = at }, skipStale).invoke()

    private fun ids() = conversation.messageList.map { it.messageData.id }

    @Test
    fun keepsTimeOrderReplacesByIdAndDropsStale() {
        add(1, 10); add(2, 30); add(3, 20)
        assertEquals(listOf(1L, 3L, 2L), ids())
        add(4, 5)
        assertEquals(listOf(4L, 1L, 3L, 2L), ids())
        add(5, 1, skipStale = true)
        assertEquals(listOf(4L, 1L, 3L, 2L), ids())
        add(3, 40) // the same message again, edited later: moved, not listed twice
        assertEquals(listOf(4L, 1L, 2L, 3L), ids())
        add(6, 10) // same time as message 1: after it
        assertEquals(listOf(4L, 1L, 6L, 2L, 3L), ids())
    }
}
