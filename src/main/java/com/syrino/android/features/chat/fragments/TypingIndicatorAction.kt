/*
 * Handles a typing event by removing its user from the typing model, hiding the indicator once
 * nobody is typing, then marking the model dirty.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.component.detail.ChatTypingModel
import java.io.Serializable

class TypingIndicatorAction(
    private val typingModel: ChatTypingModel,
    private val eventData: TypingEventData,
    // Identifies the call site; every call site behaves the same.
    private val index: Int
) : MNAction, Serializable {
    override fun runThrows() {
        typingModel.removeTypingUser(eventData.user)
        // This passes true, which hides the indicator, exactly when anyUsersTyping is false after
        // the removal.
        typingModel.toggleGone(!typingModel.anyUsersTyping)
        typingModel.markDirty()
    }
}
