package com.syrino.android.features.chat.fragments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.compose.conversation.list.ConversationListItemComponent
import com.syrino.android.features.chat.compose.conversation.list.ConversationListItemModel
import com.syrino.android.features.chat.data.Conversations

/**
 * Rows of ConversationListComposable's paged list. Kind 1 lists the loaded conversations as
 * ConversationListFragment.ConversationList does (muted ones only when shown or while searching);
 * other kinds add nothing.
 */
class ConversationListPageAction(
    private val fragment: ConversationListFragment,
    private val kind: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (kind != 1) return
        Conversations.version // read, so that a conversation changed in place (muted) is drawn again
        scope.itemsIndexed(
            items = Conversations.toList(),
            key = { _, conversation -> conversation.id }
        ) { _, conversation ->
            if (fragment.showMutedConversations || !conversation.isMuted || fragment.isSearchModeActive) {
                ConversationListItemComponent(
                    ConversationListItemModel(conversation),
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = MNTheme.spaces.spacing100),
                    { conversation.navigate() },
                    { fragment.showMoreMenu(conversation) }
                )
            }
        }
    }
}
