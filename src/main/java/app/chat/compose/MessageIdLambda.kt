/*
 * Gives each conversation item its message id, substituting the negated index when the id is null.
 */
package app.chat.compose

import com.syrino.android.app.managers.Config
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.presenters.utils.Log

class MessageIdLambda(
  private val conversation: Conversation
) : (Int, Conversation) -> Any {
  override fun invoke(index: Int, value: Conversation): Any {
    return value.messageId ?: run {
      // Debug builds fail fast; other builds report to the server and continue, so index 4 yields
      // -4.
      if (Config.isDebug) {
        throw IllegalStateException("Message id is null at index $index")
      } else {
        Log.toServer(
          Log.Label.UNEXPECTED_FAULT,
          "Chat Message id is null at index $index in conversation ${conversation.id}"
        )
      }
      -index
    }
  }
}
