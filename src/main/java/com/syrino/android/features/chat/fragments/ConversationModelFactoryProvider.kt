/*
 * Supplies a model factory built from the fragment's "conversation" argument, with
 * Conversation.empty() passed as the default. Each invoke builds a new Factory.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.model.BaseConversationDetailModel

class ConversationModelFactoryProvider(
    private val fragment: BaseConversationDetailFragment
) : () -> BaseConversationDetailModel.Factory {
    override operator fun invoke() =
        BaseConversationDetailModel.Factory(fragment.getArgumentSafe("conversation", Conversation.empty()))
}
