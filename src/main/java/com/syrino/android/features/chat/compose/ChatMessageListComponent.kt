package com.syrino.android.features.chat.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.compose.models.ChatConversationModel
import com.syrino.android.features.chat.compose.models.ChatConversationStarterModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.ThreadConversationDetailFragment
import com.syrino.android.models.utils.ToastUtil

/**
 * The message list of a conversation screen. The replies button of a message opens that
 * message's thread.
 */
@Composable
fun ChatMessageListComponent(
    conversation: Conversation,
    listState: LazyListState,
    reverseLayout: Boolean,
    onLinkClick: (String) -> Unit,
    onUserProfileClick: (Long) -> Unit,
    onMessageLongClick: (Conversation) -> Unit,
) {
    ChatConversationComponent(
        model = ChatConversationModel(conversation),
        modifier = Modifier.fillMaxSize(),
        lazyListState = listState,
        onProfileClick = onLinkClick,
        onUserClick = onUserProfileClick,
        onRepliesButtonClicked = { threadId ->
            Conversations.getOrFetch(null, threadId, onSuccess = MNConsumer { ThreadConversationDetailFragment.show(it) }, onError = MNConsumer { ToastUtil.showError(it) })
        },
        onMessageLongPress = onMessageLongClick,
        useReverseOrder = reverseLayout,
    )
}

/** Offers a suggested first message to the other member of a private chat; [onFetched] gets the suggestion. */
@Composable
fun ConversationStarterComponent(conversation: Conversation, onFetched: (String) -> Unit) {
    ChatConversationStarterComponent(
        ChatConversationStarterModel(conversation.recipientId, conversation.getConversationStarterUseCase, onFetched)
    )
}
