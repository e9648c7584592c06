/*
 * Holds what ChatToastComponent draws: the conversation and the text and background color
 * resources. Each color defaults through ifDarkLight to one of two resources. copy runs the base
 * copy first, then takes all three fields from the source.
 */
package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ChatToastModel : BaseComponentModel<ChatToastModel>() {
    /**
     * Starts as Conversation.empty() rather than null, so rendering before a conversation is
     * assigned still has values to read.
     */
    var conversation: Conversation = Conversation.empty()
    var textColorRes: Int = ifDarkLight(R.color.white, R.color.semantic_placeholder)
    var backgroundColorRes: Int = ifDarkLight(R.color.grey_3, R.color.semantic_placeholder)

    override fun copy(source: ChatToastModel) {
        super.copy(source)
        conversation = source.conversation
        textColorRes = source.textColorRes
        backgroundColorRes = source.backgroundColorRes
    }
}
