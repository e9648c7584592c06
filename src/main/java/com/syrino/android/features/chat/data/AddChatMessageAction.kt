package com.syrino.android.features.chat.data

import com.syrino.android.data.json.chat.ChatMessageData
import timber.log.Timber

/**
 * Add a message to the conversation's message list
 *
 * @param skipStale If true and if the list isn't empty and the message comes before the first
 * message in the list, drop it.
 */
class AddChatMessageAction(
    private val conversation: Conversation,
    private val message: ChatMessageData,
    private val skipStale: Boolean
) : () -> Unit {

    /**
     * The list is kept sorted by createdAtEpoch ascending; every branch below inserts so that
     * order holds and equal timestamps stay in arrival order.
     */
    override fun invoke() {

        // Check for an existing message with the same ID
        if (conversation.messageList.isNotEmpty()) {
            for (item in conversation.messageList) {
                if (item.messageId == message.id) {
                    Timber.w("Updating chat message: ${message.id}")
                    // A duplicate ID replaces the old entry, so an edited message is re-inserted
                    // at its new time rather than listed twice.
                    conversation.remove(message.id)
                    break
                }
            }
        }

        // Add the message to the list. Make sure to add it after any pre-existing messages with the same time.
        if (skipStale && conversation.messageList.isNotEmpty() && message.createdAtEpoch < conversation.messageList.first().messageData.createdAtEpoch) {
            Timber.w("Dropping old chat message: ${message.id}")
        } else {
            Timber.w("Adding chat message: ${message.id}")
            if (conversation.messageList.isNotEmpty()) {
                // Strictly newer than the last entry appends directly; an equal timestamp falls
                // through to the scan so it lands after the existing equal item.
                if (message.createdAtEpoch > conversation.messageList.last().messageData.createdAtEpoch) {
                    conversation.messageList.add(
                        Conversation.create(
                            message,
                            conversation.getMessagesUseCase,
                            conversation.getConversationStarterUseCase
                        )
                    )
                } else if (message.createdAtEpoch >= conversation.messageList.first().messageData.createdAtEpoch) {
                    // Only reached when first <= createdAtEpoch <= last, so the loop always hits a
                    // break before running off the end.
                    var pos = 0
                    for (item in conversation.messageList) {
                        if (message.createdAtEpoch < item.messageData.createdAtEpoch) {
                            conversation.messageList.add(
                                pos,
                                Conversation.create(
                                    message,
                                    conversation.getMessagesUseCase,
                                    conversation.getConversationStarterUseCase
                                )
                            )
                            break
                        } else if (message.createdAtEpoch == item.messageData.createdAtEpoch &&
                            conversation.messageList.getOrNull(pos + 1)?.messageData?.createdAtEpoch != message.createdAtEpoch) {
                            // Inserts right after the last equal item, e.g. times [5, 7, 7, 9]
                            // with a new 7 gives [5, 7, 7, new, 9], so it is placed after all
                            // equal items.
                            conversation.messageList.add(
                                pos + 1,
                                Conversation.create(
                                    message,
                                    conversation.getMessagesUseCase,
                                    conversation.getConversationStarterUseCase
                                )
                            )
                            break
                        }
                        pos++
                    }
                } else {
                    // Older than everything: only reached when skipStale is false, since stale
                    // messages were dropped above.
                    conversation.messageList.add(
                        0,
                        Conversation.create(
                            message,
                            conversation.getMessagesUseCase,
                            conversation.getConversationStarterUseCase
                        )
                    )
                }
            } else {
                conversation.messageList.add(
                    Conversation.create(
                        message,
                        conversation.getMessagesUseCase,
                        conversation.getConversationStarterUseCase
                    )
                )
            }
        }
    }
}
