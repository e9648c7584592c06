package com.syrino.android.features.chat.fragments

/** Picks the members for a new conversation. */
object ChatMemberSelectDrawer {
    /** The member list in multi-select mode; its "next" starts the chat with the picked members. */
    fun createForAddingToConversation(): ConversationMemberFragment =
        ConversationMemberFragment.create(mode = ConversationMemberFragment.ConversationMemberListMode.MULTI_SELECT)
}
