package app.chat.compose

import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.features.chat.compose.threadHeader
import com.syrino.android.features.chat.data.Conversation

/**
 * Header content of a conversation's message list: a thread starts with the message it replies
 * to; other conversations have no header.
 */
class ConversationLoadAction(
    private val isThread: Boolean,
    private val conversation: Conversation,
    private val onProfileClick: ((String) -> Unit)?,
    private val onMessageLongPress: ((Conversation) -> Unit)?,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (isThread) {
            scope.threadHeader(conversation.messageData, onProfileClick, onMessageLongPress, conversation, isThread)
        }
    }
}
