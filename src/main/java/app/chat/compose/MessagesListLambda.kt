package app.chat.compose

import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.features.chat.compose.messagesListBody
import com.syrino.android.features.chat.data.Conversation

/**
 * Holds the list state so that it can be handed to the shared list body builder, passing every
 * argument through unchanged.
 */
class MessagesListLambda(
  private val messages: List<Conversation>,
  private val onMessageClick: ((Conversation) -> Unit)?,
  private val onMessageLongClick: ((Conversation) -> Unit)?,
  private val onReplyClick: ((Conversation) -> Unit)?,
  private val isReplyEnabled: Boolean,
  private val conversation: Conversation,
  private val isLoading: Boolean,
  private val onPageLoad: (Conversation) -> Unit
) : (LazyListScope) -> Unit {
  /**
   * The click callbacks may be null, and the body builder receives them as they are.
   */
  override fun invoke(scope: LazyListScope) {
    messagesListBody(scope, messages, onMessageClick, onMessageLongClick, onReplyClick,
      isReplyEnabled, conversation, isLoading, onPageLoad)
  }
}
