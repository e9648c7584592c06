/*
 * Does exactly what NotifyConversationUpdated does: calling it fires
 * Conversations.onConversationUpdatedHandler through MNCallback.safeInvoke.
 */
package app.chat.handlers

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.chat.data.Conversations

object NotifyConversationUpdatedSecond : () -> Unit {

    override fun invoke() {
        MNCallback.safeInvoke(Conversations.onConversationUpdatedHandler)
    }
}
