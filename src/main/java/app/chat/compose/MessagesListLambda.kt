/*
 * Holds the message list, the click and long-press callbacks, and the ordering and thread flags so
 * they can be applied later to any LazyListScope.
 */
package app.chat.compose

import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.features.chat.compose.messagesListBody
import com.syrino.android.features.chat.data.Conversation

class MessagesListLambda(
  private val messageList: List<Conversation>,
  private val onProfileClick: ((String) -> Unit)?,
  private val onReplyClick: ((Long) -> Unit)?,
  private val onRepliesButtonClicked: (Long) -> Unit,
  private val useReverseOrder: Boolean,
  private val conversation: Conversation,
  private val isThread: Boolean,
  private val onMessageLongPress: ((Conversation) -> Unit)?
) : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    // Every value is passed through unchanged to messagesListBody in constructor order; the
    // nullable callbacks stay null if none were given.
    scope.messagesListBody(messageList, onProfileClick, onReplyClick, onRepliesButtonClicked,
      useReverseOrder, conversation, isThread, onMessageLongPress)
  }
}
