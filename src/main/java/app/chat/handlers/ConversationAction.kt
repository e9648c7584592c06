/*
 * Runs one of three actions on a conversation, chosen by mode: reconnect handling, copying the
 * message's HTML text to the clipboard with a toast, or, for any other mode, a debug log line.
 */
package app.chat.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.chat.data.Conversation
import java.io.Serializable
import timber.log.Timber

/**
 * Actions run on a single conversation.
 */
class ConversationAction(
	val mode: Int,
	val conversation: Conversation
) : MNAction, Serializable
{
	override fun runThrows()
	{
		when (mode)
		{
			0 ->
			{
				Conversation.handleReconnected(conversation)
			}

			1 ->
			{
				// copy the message text
				AppUtil.setClipboardText(conversation.messageData.htmlText, showToast = true)
			}

			else ->
			{
				Timber.d("Conversation ${conversation.id} Archived...")
			}
		}
	}
}
