package com.syrino.android.features.chat.fragments

import androidx.compose.runtime.Composable

/** The conversation list screen's list, as one composable value. */
class ConversationListContent(private val fragment: ConversationListFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        fragment.ConversationList()
    }
}
