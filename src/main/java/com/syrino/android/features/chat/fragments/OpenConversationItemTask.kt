package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.component.ConversationListItemModel
import kotlinx.coroutines.CoroutineScope

/** A row of the legacy conversation list was tapped: its chat opens. */
class OpenConversationItemTask(
    private val fragment: LegacyConversationListFragment,
    private val itemModel: ConversationListItemModel,
    @Suppress("unused") private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ConversationListItemNavigationCoroutine(fragment, itemModel)()
    }
}
