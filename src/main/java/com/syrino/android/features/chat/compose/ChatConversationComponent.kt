/*
 * Renders a chat conversation as a paged lazy list, or the model's empty state when there is
 * nothing to show. ChatConversationComponent picks the message order and hands the conversation to
 * VerticalInfiniteLoadingComponent, with wrapper objects for the body, the header and the
 * previous-page spinner. messagesListBody emits one row per message. It compares each row with its
 * neighbour to decide whether a sender header and a time separator appear. It also picks an avatar
 * status indicator and hosts the reply coach mark on the first row. previousPageLoader and
 * threadHeader add the loader row and the top-level thread message, using the same indicator
 * rules.
 */
package com.syrino.android.features.chat.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.realtime.Presence
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.isNullOrEmpty
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.compose.models.ChatConversationModel
import com.syrino.android.features.chat.compose.models.ChatHeaderModel
import com.syrino.android.features.chat.compose.models.ChatMessageModel
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel
import com.syrino.android.features.chat.compose.models.ChatRepliesBarModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.models.global.CoachmarksModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent
import com.syrino.android.ui.compose.components.infiniteloading.defaultSpinner
import com.syrino.android.ui.compose.components.pulsar.ChatCoachMarkStyle
import com.syrino.android.ui.compose.components.pulsar.Pulsar
import com.syrino.android.ui.compose.components.pulsar.PulsarModel
import com.syrino.android.ui.compose.components.pulsar.PulsarSpeed
import app.chat.compose.ConversationActionLambda
import app.chat.compose.ConversationLoadAction
import app.chat.compose.MessageIdLambda
import app.chat.compose.MessagesListLambda
import app.chat.compose.PreviousPageLoaderItem
import app.chat.compose.PreviousPageLoaderLambda
import app.chat.compose.ReplyTipSuspendLambda
import app.chat.compose.ThreadHeaderItem
import app.chat.compose.CoachMarkPositionListener

/**
 * Top-level chat screen content. useReverseOrder flips both the list and the layout together, so
 * with the default both are reversed and index 0 is the last entry of conversation.messageList.
 */
@Composable
fun ChatConversationComponent(
    model: ChatConversationModel,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    lazyListState: LazyListState = rememberLazyListState(),
    onProfileClick: ((String) -> Unit)?,
    onUserClick: ((Long) -> Unit)?,
    onRepliesButtonClicked: (Long) -> Unit,
    onMessageLongPress: ((Conversation) -> Unit)?,
    useReverseOrder: Boolean = true,
) {
    val conversation = model.conversation
    val messageList =
        if (useReverseOrder) {
            // asReversed gives a reversed view over the same list rather than a sorted copy, so
            // row order simply mirrors messageList.
            conversation.messageList.asReversed()
        } else {
            conversation.messageList
        }

    // The empty state is used only when no page fetch is running in either direction and this is
    // not a thread. A thread with no replies still gets the list, because alwaysShowHeader keeps
    // its header visible.
    if (messageList.isEmpty() && !conversation.isFetchingNext && !conversation.isFetchingPrevious && !conversation.isThread) {
        model.emptyStateComponent(modifier)
    } else {
        VerticalInfiniteLoadingComponent(
            model = InfiniteLoadingModel<Any, Conversation>(
                pageableModel = conversation,
                alwaysShowHeader = conversation.isThread,
                reverseLayout = useReverseOrder,
            ),
            body = MessagesListLambda(
                messageList = messageList,
                onProfileClick = onProfileClick,
                onReplyClick = onUserClick,
                onRepliesButtonClicked = onRepliesButtonClicked,
                useReverseOrder = useReverseOrder,
                conversation = conversation,
                isThread = conversation.isThread,
                onMessageLongPress = onMessageLongPress,
            ),
            modifier = modifier,
            contentPadding = contentPadding,
            headerContent = ConversationLoadAction(
                isThread = conversation.isThread,
                conversation = conversation,
                onProfileClick = onProfileClick,
                onMessageLongPress = onMessageLongPress,
            ),
            previousSpinner = PreviousPageLoaderLambda(
                conversation = conversation,
                isThread = conversation.isThread,
            ),
            state = lazyListState,
        )
    }
}

/**
 * Adds one lazy row per message. isReversed must match how messages was built from messageList,
 * because it decides which neighbour counts as the earlier one.
 */
fun LazyListScope.messagesListBody(
    messages: List<Conversation>,
    onProfileClick: ((String) -> Unit)?,
    onReplyClick: ((Long) -> Unit)?,
    onRepliesButtonClicked: (Long) -> Unit,
    isReversed: Boolean,
    conversation: Conversation,
    isThread: Boolean,
    onMessageLongPress: ((Conversation) -> Unit)?,
) {
    // Rows are keyed through MessageIdLambda so they keep their state when pages are prepended.
    // Every row reports a null content type, so all rows share one type.
    itemsIndexed(
        messages,
        key = MessageIdLambda(conversation),
        contentType = { _, _ -> null },
    ) { index, item ->
        val nextItemPosition = if (isReversed) {
            if (index < messages.size - 1) index + 1 else null
        } else {
            if (index > 0) index - 1 else null
        }
        val previousItem: Conversation? = nextItemPosition?.let { messages[it] }
        // ageInSeconds grows with age, so the difference is positive when the earlier message is
        // older. For example, ages 500 and 200 give 300. With no earlier message the gap is 0.
        val previousItemDiff = previousItem?.let {
            it.messageData.ageInSeconds - item.messageData.ageInSeconds
        } ?: 0L

        // A header (avatar, name, time) starts a new block when any of these hold: this message
        // has replies, it is the first, the earlier message has replies, the sender changes, or
        // the gap exceeds AppConfig.chatSetGapSeconds. Messages with replies therefore always
        // stand alone.
        val newSetOfMessages = item.messageData.hasReplies
                || previousItem == null
                || previousItem.messageData.hasReplies
                || previousItem.messageData.user.id != item.messageData.user.id
                || previousItemDiff > AppConfig.chatSetGapSeconds
        // Threads never show separators. Otherwise the first row always gets one, and later rows
        // get one only when the gap exceeds AppConfig.chatSeparatorSeconds.
        val showTimeSeparator = !isThread &&
                (previousItem == null || previousItemDiff > AppConfig.chatSeparatorSeconds)

        // Link or profile taps inside the bubble go to onProfileClick; when it is null they do
        // nothing.
        val chatMessageTypeModel = ChatMessageTypeModel.toChatMessageTypeModel(
            item.messageData,
            { onProfileClick?.invoke(it) }
        )

        // The order of the checks sets the priority. A blocked sender shows Blocked even if
        // online, and ChatOff beats Online. A user that isNullOrEmpty gets no indicator and skips
        // these lookups.
        val indicator = if (item.messageData.user.isNullOrEmpty()) {
            SingleAvatarIndicator.None
        } else {
            when {
                User.current().hasBlacklistedMember(item.messageData.user.id) -> SingleAvatarIndicator.Blocked
                !User.current().isPrivateChatEnabled(item.messageData.user) -> SingleAvatarIndicator.ChatOff
                Presence.isMemberOnline(item.messageData.user.id) -> SingleAvatarIndicator.Online
                else -> SingleAvatarIndicator.None
            }
        }

        Box(contentAlignment = Alignment.Center) {
            // Remembered per row, so the preference and feature-flag checks run when the row first
            // enters composition, not on every recomposition. The same state object is handed to
            // ReplyTipSuspendLambda.
            val showCoachmark = remember {
                mutableStateOf(
                    CoachmarksModel.shouldShowCoachmark("pref_chat_reply_prompt_3") &&
                        !isThread &&
                        Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.CHAT_THREADS)
                )
            }

            // Only the first item hosts the reply coach mark pulsar
            if (index == 0 && showCoachmark.value) {
                // The context is read here, in composition, because LaunchedEffect's coroutine
                // body cannot read composition locals.
                val currentContext = LocalContext.current
                // Starts at Offset.Zero until the pulsar reports its position.
                val targetCoordinates = remember { mutableStateOf(Offset.Zero) }

                // Keyed on the current coordinates. Each new position reported by the pulsar
                // cancels the running effect and starts a fresh one with the updated target.
                LaunchedEffect(targetCoordinates.value) {
                    ReplyTipSuspendLambda(
                        currentContext,
                        targetCoordinates,
                        showCoachmark
                    )()
                }

                // Pinned to the end of the first row. onGloballyPositioned feeds its layout
                // position into targetCoordinates through CoachMarkPositionListener, which
                // restarts the effect above.
                Pulsar(
                    model = PulsarModel(speed = PulsarSpeed.SLOW),
                    style = ChatCoachMarkStyle(MNTheme.colors.icon),
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = MNTheme.spaces.spacing100)
                        .onGloballyPositioned(CoachMarkPositionListener(targetCoordinates, 10))
                )

            }
            // Top padding appears only when a new block starts, so consecutive messages from one
            // sender sit flush. Thread rows get a wider start inset and a smaller avatar. The
            // replies bar appears only when there are replies and the conversation has threads
            // enabled.
            ChatMessageComponent(
                model = ChatMessageModel(
                    headerModel = ChatHeaderModel(
                        shouldDisplayHeader = newSetOfMessages,
                        timeSeparator = showTimeSeparator,
                        avatarModel = SingleAvatarModel(
                            image = ImageModel.simpleAvatarImageModel(item.messageData.user.avatarUrl),
                            indicator = indicator,
                        ),
                        userName = item.messageData.user.fullName,
                        createdAt = item.messageData.createdAt,
                        avatarSize = if (isThread) SingleAvatarSize.MICRO else SingleAvatarSize.TINY,
                    ),
                    cloudModel = chatMessageTypeModel,
                    repliesBarModel = if (item.messageData.replyCount > 0 && conversation.areThreadsEnabled) ChatRepliesBarModel(
                        replyCount = item.messageData.replyCount,
                        lastReplyAt = item.messageData.lastReplyAt,
                        participants = item.messageData.participants,
                        onTapListener = ConversationActionLambda(
                            onRepliesButtonClicked,
                            item,
                            2
                        ),
                    ) else null,
                    isThread = isThread,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = if (isThread) MNTheme.spaces.spacing300 else MNTheme.spaces.spacing200,
                        end = MNTheme.spaces.spacing200,
                        top = if (newSetOfMessages) MNTheme.spaces.spacing100 else 0.dp
                    ),
                onAvatarClicked = onReplyClick?.let {
                    // With a null onReplyClick no avatar handler is passed, instead of a no-op.
                    ConversationActionLambda(
                        it,
                        item,
                        0
                    )
                },
                onChatMessageLongClicked = onMessageLongPress?.let {
                    // Likewise, long-press handling exists only when onMessageLongPress is
                    // supplied.
                    ConversationActionLambda(
                        it,
                        item,
                        1,
                    )
                }
            )
        }
    }
}

/**
 * For a child conversation, adds a single item that runs PreviousPageLoaderItem with
 * pageLoaderTrigger. Otherwise it uses defaultSpinner, driven by the conversation's
 * previousPageKey.
 */
fun LazyListScope.previousPageLoader(
    pageLoaderTrigger: (LazyItemScope, () -> Unit, actionIntervalCallback: (CommandError) -> Unit) -> Unit,
    isChildConversation: Boolean = false,
    conversation: Conversation,
) {
    if (isChildConversation) {
        item {
            val nextPageRequest = PreviousPageLoaderItem(
                conversation = conversation,
                onPageLoaded = pageLoaderTrigger
            )
            // The loader is invoked with this item's LazyItemScope, which pageLoaderTrigger
            // receives as its first argument.
            nextPageRequest(this)
        }
    } else {
        defaultSpinner(
            conversation.previousPageKey,
            pageLoaderTrigger
        )
    }
}

/**
 * Adds the thread's top-level message as a header row. The message model and the indicator are
 * computed while the list content is built, outside the item, using the same Blocked > ChatOff >
 * Online priority as message rows.
 */
fun LazyListScope.threadHeader(
    topLevelMessageData: ChatMessageData,
    onLinkClicked: ((String) -> Unit)?,
    onMessageLongClick: ((Conversation) -> Unit)?,
    message: Conversation,
    isThread: Boolean = true,
) {
    val chatMessageTypeModel = ChatMessageTypeModel.toChatMessageTypeModel(
        topLevelMessageData,
        { onLinkClicked?.invoke(it) }
    )

    val indicator = if (topLevelMessageData.user.isNullOrEmpty()) {
        SingleAvatarIndicator.None
    } else {
        when {
            User.current().hasBlacklistedMember(topLevelMessageData.user.id) -> SingleAvatarIndicator.Blocked
            !User.current().isPrivateChatEnabled(topLevelMessageData.user) -> SingleAvatarIndicator.ChatOff
            Presence.isMemberOnline(topLevelMessageData.user.id) -> SingleAvatarIndicator.Online
            else -> SingleAvatarIndicator.None
        }
    }

    // Exactly one item is added, whatever the message content.
    item {
        ThreadHeaderItem(
            onMessageLongClick,
            topLevelMessageData,
            indicator,
            chatMessageTypeModel,
            isThread,
            message,
        )
    }
}
