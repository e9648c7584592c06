/*
 * Invokes a callback with the message author's user id for mask 0, the conversation id for mask 2,
 * or the conversation itself otherwise.
 */
package app.chat.compose

import com.syrino.android.features.chat.data.Conversation

class ConversationActionLambda(
  action: (Nothing) -> Unit,
  private val conversation: Conversation,
  private val mask: Int
) : () -> Unit {
  @Suppress("UNCHECKED_CAST") private val action = action as (Any?) -> Unit
  override fun invoke() {
    when (mask) {
      0 -> action(conversation.messageData.user.id)
      1 -> action(conversation)
      2 -> action(conversation.id)
      else -> action(conversation)
    }
  }
}
