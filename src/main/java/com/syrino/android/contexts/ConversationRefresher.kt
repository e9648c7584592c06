/*
 * Refreshes the conversation, passing onFinish as the first argument and also running it from the
 * trailing lambda.
 */
package com.syrino.android.contexts

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.chat.data.Conversation

class ConversationRefresher(
    private val conversation: Conversation,
    private val onFinish: MNAction,
) {
    suspend operator fun invoke() {
        conversation.refresh(onFinish) { onFinish.runThrows() }
    }
}
