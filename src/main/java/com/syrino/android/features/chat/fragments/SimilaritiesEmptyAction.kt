package com.syrino.android.features.chat.fragments

import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.app.models.spaces.api.Network

/**
 * Footer of ConversationListComposable's paged list: while searching with private chat on, the
 * "start new chat" row follows the results, so a member the search did not find can still be
 * written to.
 */
class SimilaritiesEmptyAction(private val fragment: ConversationListFragment) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (!fragment.isPrivateChatEnabled() || !fragment.isSearchModeActive) return
        scope.item(key = "start_new_chat") {
            fragment.StartNewChat { fragment.showMemberList(Network.current().id.toString()) }
        }
    }
}
