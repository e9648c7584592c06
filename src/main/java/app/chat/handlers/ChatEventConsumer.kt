/*
 * Dispatches one incoming chat event, or a click on a chat toast, to the bound conversation,
 * choosing the action by the integer mode fixed at construction. Mode 0 hands a message payload to
 * the conversation on the calling thread. Modes 1 to 4 cast the event to its payload type and post
 * a ChatRunnable to the UI thread. Any other mode treats the call as a toast click.
 */
package app.chat.handlers

import android.widget.PopupWindow
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.commands.NavigateToChat
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.ChatMessageReplyData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable
import tasks.ChatRunnable
import timber.log.Timber

/**
 * Handles real time chat events for a conversation and clicks on chat toasts.
 */
class ChatEventConsumer(
	val mode: Int,
	val conversation: Conversation
) : MNConsumer<Any?>, Serializable
{
	override fun acceptThrows(`object`: Any?)
	{
		when (mode)
		{
			// Each branch casts the untyped event to the type its mode expects, so an event of the
			// wrong type throws ClassCastException.
			0 ->
			{
				// message
				conversation.handleMessageEvent(`object` as ChatMessagePayload)
			}

			1 ->
			{
				// removed message
				AppUtil.runOnUiThread(ChatRunnable(conversation, `object` as ChatRemovedData, 18)::invoke)
			}

			2 ->
			{
				// reply
				AppUtil.runOnUiThread(ChatRunnable(`object` as ChatMessageReplyData, conversation, 19)::invoke)
			}

			3 ->
			{
				// typing
				val data = `object` as TypingEventData
				// The user's name is read only for this debug line; the runnable gets the whole
				// event.
				Timber.d("Typing Event Detected from User " + data.user.name)
				AppUtil.runOnUiThread(ChatRunnable(conversation, data, 20)::invoke)
			}

			4 ->
			{
				// full message payload
				AppUtil.runOnUiThread(ChatRunnable(conversation, `object` as ChatMessagePayload, 17)::invoke)
			}

			else ->
			{
				// toast clicked
				LegacyAnalytics.sendEvent("new space chat message in toast notification", "click", "chat",
					conversation.lastMessage.id.toString())
				// The toast popup may not exist, so it is dismissed only when present, before
				// navigation opens the conversation.
				val window: PopupWindow? = ToastUtil.popupWindow
				window?.dismiss()
				sendNavigationCommand(NavigateToChat(conversation))
			}
		}
	}
}
