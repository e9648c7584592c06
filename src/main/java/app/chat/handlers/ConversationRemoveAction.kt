/*
 * Removes a conversation or clears its unread count, chosen by mode. Mode 0 removes it from
 * Conversations by id, calls onComplete, then forces a list update. Any other mode passes
 * onComplete on to Conversation.clearUnreadCount.
 */
package app.chat.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import java.io.Serializable

/**
 * Mode 0 removes the conversation from the list, any other mode delegates to the conversation.
 */
class ConversationRemoveAction(
	val conversation: Conversation,
	val onComplete: MNAction,
	val mode: Int
) : MNAction, Serializable
{
	override fun runThrows()
	{
		when (mode)
		{
			0 ->
			{
				Conversations.removeConversationById(conversation.id)
				// onComplete runs after removal but before the forced update.
				MNCallback.safeInvoke(onComplete)
				Conversations.forceUpdate()
			}

			else ->
			{
				Conversation.clearUnreadCount(conversation, onComplete)
			}
		}
	}
}
