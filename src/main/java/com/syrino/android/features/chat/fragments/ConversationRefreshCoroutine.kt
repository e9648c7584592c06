/*
 * Refreshes the fragment's conversation, passing the action through and wrapping the consumer so
 * each result is forwarded to accept.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer

suspend fun conversationRefreshCoroutine(
    fragment: BaseConversationDetailFragment,
    action: MNAction,
    consumer: MNConsumer<Any?>
) {
    fragment.conversation.refresh(action, MNConsumer { consumer.accept(it) })
}
