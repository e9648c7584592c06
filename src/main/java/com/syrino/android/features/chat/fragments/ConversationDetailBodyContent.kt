package com.syrino.android.features.chat.fragments

import androidx.compose.runtime.Composable

/** The body of a conversation screen (its messages or its empty state), as one composable value. */
class ConversationDetailBodyContent(private val fragment: BaseConversationDetailFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        fragment.ChatBody()
    }
}
