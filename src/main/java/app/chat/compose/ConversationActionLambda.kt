package app.chat.compose

import com.syrino.android.features.chat.data.Conversation

/**
 * Calls action with the piece of the conversation chosen by mask.
 */
class ConversationActionLambda(
  private val action: (Any?) -> Unit,
  private val conversation: Conversation,
  private val mask: Int
) : () -> Unit {
  override fun invoke() {
    when (mask) {
      // Mask 0 passes the sender's user id and mask 2 the conversation id; any other value passes
      // the whole conversation.
      0 -> action(conversation.messageData.user.id)
      1 -> action(conversation)
      2 -> action(conversation.id)
      else -> action(conversation)
    }
  }
}
