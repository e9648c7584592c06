package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.chat.data.Conversations
import timber.log.Timber

/** Ways from the member picker into a chat. */
object CoreNavigationUtil {

    /**
     * Opens the chat with the picked members: the server's conversation with exactly them when
     * there is one, else a new one begun locally (ChatFragmentConsumer case 3 picks which).
     */
    @Suppress("UNCHECKED_CAST")
    fun goToMultiMemberChat(fragment: ConversationMemberFragment, members: List<MemberData>) {
        val avatars = members.map { Avatar.createForPerson(it) }.toMutableList()
        NetworkPresenter.getMemberConversation(
            fragment,
            members.map { it.id },
            Conversations.getConversationsFilters(),
            ChatFragmentConsumer(fragment, avatars, 3) as MNConsumer<ConversationData>,
            MNConsumer { Timber.w("Could not look up the conversation with the picked members.") }
        )
    }
}
