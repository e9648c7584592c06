/*
 * Builds one thread-preview row for a lazy list from a chat message and its conversation. It maps
 * the message's sender, date and reply count into a ChatMessageModel and draws it with
 * ChatMessageComponent. A reply-count separator appears below the message only when the
 * conversation has threads enabled. Avatar taps and long presses lead to separate actions.
 */
package app.chat.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.features.chat.compose.ChatMessageComponent
import com.syrino.android.features.chat.compose.enums.ChatLineSeparatorPosition
import com.syrino.android.features.chat.compose.models.ChatHeaderModel
import com.syrino.android.features.chat.compose.models.ChatLineSeparatorModel
import com.syrino.android.features.chat.compose.models.ChatMessageModel
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel

@Composable
fun LazyItemScope.ThreadHeaderItem(
    onItemClick: ((Conversation) -> Unit)?,
    message: ChatMessageData,
    avatarIndicator: SingleAvatarIndicator,
    messageType: ChatMessageTypeModel,
    isLastMessage: Boolean,
    conversation: Conversation
) {
    val modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp)

    // Stays null when no item handler is given. Otherwise it wraps the handler so that it receives
    // this row's conversation.
    val onClick: (() -> Unit)? = onItemClick?.let { clickAction ->
        { clickAction.invoke(conversation) }
    }

    val chatMessageModel = ChatMessageModel(
        header = ChatHeaderModel(
            isThreadPreview = true,
            showAvatar = false,
            avatarModel = SingleAvatarModel(
                image = ImageModel.simpleAvatarImageModel(message.user.avatarUrl),
                indicator = avatarIndicator
            ),
            name = message.user.fullName,
            date = message.createdAt
        ),
        message = messageType,
        chatLineSeparatorModel = if (conversation.areThreadsEnabled) {
            val repliesCount = message.replyCount
            // Picks the separator text from the reply count. A negative count gives an empty title
            // and zero gives the "no replies" string. Any positive count uses the plural resource,
            // passing the count both as the quantity and as the format argument; for example, 3
            // selects the plural form for 3 and fills in 3.
            val title = when {
                repliesCount < 0 -> MNString.EMPTY
                repliesCount == 0 -> MNString.fromStringRes(R.string.no_replies)
                else -> MNString.fromPluralStringRes(R.plurals.n_replies_template, repliesCount, repliesCount)
            }
            ChatLineSeparatorModel(
                title = title,
            )
        } else null,
        chatLineSeparatorPosition = ChatLineSeparatorPosition.BOTTOM_OUTSIDE,
        isLastMessage = isLastMessage,
    )

    // The conversation handler is wired to long click, not to a tap. Avatar clicks go to the
    // action built by OpenSenderProfileAction from this message.
    ChatMessageComponent(
        model = chatMessageModel,
        modifier = modifier,
        onAvatarClicked = OpenSenderProfileAction(message),
        onChatMessageLongClicked = onClick
    )
}
