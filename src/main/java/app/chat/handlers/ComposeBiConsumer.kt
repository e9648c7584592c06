/*
 * Carries two unrelated two-argument callbacks, reading the untyped handler, subject and argument
 * fields differently per mode. In mode 0, subject is the Conversation, argument the message body,
 * and the two accept arguments are the sent action and the error consumer. It then either posts
 * into an existing conversation or starts a new pair chat with its first message. Otherwise
 * subject is an EditModel, handler must be a BillingAddressComposite, argument is the text-change
 * consumer, second is the new text and first is unused.
 */
package app.chat.handlers

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.body.ChatMessageBody
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.payments.components.BillingAddressComposite
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/**
 * Mode 0 sends a chat message for a conversation, any other mode handles a billing address text change.
 */
class ComposeBiConsumer(
	val mode: Int,
	val handler: SubscriptionHandler,
	val subject: Any?,
	val argument: Any?
) : MNBiConsumer<Any?, Any?>, Serializable
{
	@Suppress("UNCHECKED_CAST")
	override fun accept(first: Any?, second: Any?)
	{
		when (mode)
		{
			0 ->
			{
				val conversation = subject as Conversation
				val chatBody = argument as ChatMessageBody
				val onSent = first as MNAction
				val onError = second as MNConsumer<CommandError>

				// The existing-conversation path needs the conversation not to be a new thread and
				// either not new or neither single-user nor group. Example: a new single-user chat
				// that is not a new thread gives false on the left side, so the first-message
				// branch runs.
				if ((!conversation.isSingleUser && !conversation.isGroupChat || !conversation.isNew)
					&& !conversation.isNewThread)
				{
					// MessageSentCallback gets mode 2 here and mode 1 for a first message, with
					// the same conversation and onSent.
					NetworkPresenter.sendMessage(handler, conversation.id, chatBody, conversation.messageId,
						MessageSentCallback(conversation, onSent, 2), onError)
				}
				else
				{
					// First message of a new chat
					LegacyAnalytics.sendGAEvent("user_content_interaction", "create_message", null)
					NetworkPresenter.sendFirstPairMessage(handler, chatBody,
						MessageSentCallback(conversation, onSent, 1), onError)
				}
			}

			else ->
			{
				val model = subject as EditModel
				val composite = handler as BillingAddressComposite
				val textChangeHandler = argument as MNConsumer<String>
				val text = second as String

				// The error is cleared only for non-blank text while an error is set, so blank
				// input keeps an existing error.
				if (text.isNotBlank() && model.hasError)
				{
					composite.model
					model.clearLeftMessageErrorAndSignal()
				}

				// The consumer gets the text before the composite is told the address changed,
				// whether or not the error was cleared.
				textChangeHandler.accept(text)
				composite.onAddressChanged()
			}
		}
	}
}
