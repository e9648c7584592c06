/*
 * Renders a scrollable column of sample chat messages so the message component can be seen in a
 * preview. Each entry builds a ChatMessageModel and passes it to ChatMessageComponent. The entries
 * differ in one feature at a time: a full header, follow-ups without a header, an emoji with an
 * inline replies separator, a replies bar, an unread separator above the message, and a file
 * attachment. Together they cover the main layouts in one view. All entries share the same click
 * callbacks and modifier, so a host can wire them once.
 */
package app.chat.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.chat.compose.ChatMessageComponent
import com.syrino.android.features.chat.compose.enums.ChatLineSeparatorPosition
import com.syrino.android.features.chat.compose.models.ChatHeaderModel
import com.syrino.android.features.chat.compose.models.ChatLineSeparatorModel
import com.syrino.android.features.chat.compose.models.ChatMessageModel
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel
import com.syrino.android.features.chat.compose.models.ChatRepliesBarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * Every parameter has a default, so the preview tool can render this with no arguments. A test or
 * a host screen can also pass its own callbacks and spacing. onMessageClick is wired to each
 * message's avatar click, not to a tap on the message body. onMessageLongClick goes to the
 * long-click handler. topPadding is applied only to the replies-bar entry and to the
 * unread-separator entry. This spaces those two apart from the follow-up messages above them.
 */
@Preview
@Composable
fun ChatMessagePreview(
    modifier: Modifier = Modifier,
    onMessageClick: () -> Unit = {},
    onMessageLongClick: () -> Unit = {},
    topPadding: Dp = MNTheme.spaces.spacing030
) {

    // The caller's modifier gets the outer padding and vertical scroll here. The same unpadded
    // modifier is also handed to each message, so anything a caller adds to it applies twice: once
    // to the column and once to every message. The rows use showAvatar and isThreadPreview to
    // choose between a full header and a headerless follow-up. The emoji row puts its separator
    // BOTTOM_INSIDE, aligned to the start. The replies row passes 21 replies, an empty list and a
    // no-op callback to ChatRepliesBarModel. The unread row puts a centred, icon-tinted separator
    // TOP_OUTSIDE.
    Column(modifier = modifier.padding(MNTheme.spaces.spacing100).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Text message with an image url avatar
        ChatMessageComponent(
            model = ChatMessageModel(
                header = ChatHeaderModel(
                    isThreadPreview = true,
                    showAvatar = true,
                    avatarModel = SingleAvatarModel(
                        image = ImageModel.simpleAvatarImageModel("https://www.chatapp.example/images/default_avatar.png"),
                        indicator = SingleAvatarIndicator.Online
                    ),
                    name = "John Doe",
                    date = "2021-09-01T00:00:00Z"
                ),
                message = ChatMessageTypeModel.TextMessage(text = "Hello World! This is a message"),
            ),
            modifier = modifier,
            onAvatarClicked = onMessageClick,
            onChatMessageLongClicked = onMessageLongClick
        )
        // New message from the same user without the header
        ChatMessageComponent(
            model = ChatMessageModel(
                header = ChatHeaderModel(
                    isThreadPreview = false,
                    showAvatar = false,
                    avatarModel = SingleAvatarModel(
                        image = ImageModel.simpleAvatarImageModel("https://www.chatapp.example/images/default_avatar.png"),
                        indicator = SingleAvatarIndicator.Online
                    ),
                    name = "John Doe",
                    date = "2021-09-01T00:00:00Z"
                ),
                message = ChatMessageTypeModel.TextMessage(text = "And this is another message!"),
            ),
            modifier = modifier,
            onAvatarClicked = onMessageClick,
            onChatMessageLongClicked = onMessageLongClick
        )
        // New and another new message from the same user without the header
        ChatMessageComponent(
            model = ChatMessageModel(
                header = ChatHeaderModel(
                    isThreadPreview = false,
                    showAvatar = false,
                    avatarModel = SingleAvatarModel(
                        image = ImageModel.simpleAvatarImageModel("https://www.chatapp.example/images/default_avatar.png"),
                        indicator = SingleAvatarIndicator.Online
                    ),
                    name = "John Doe",
                    date = "2021-09-01T00:00:00Z"
                ),
                message = ChatMessageTypeModel.TextMessage(text = "And another one!"),
            ),
            modifier = modifier,
            onAvatarClicked = onMessageClick,
            onChatMessageLongClicked = onMessageLongClick
        )
        // Emoji message with a replies separator
        ChatMessageComponent(
            model = ChatMessageModel(
                header = ChatHeaderModel(
                    isThreadPreview = false,
                    showAvatar = false,
                    avatarModel = SingleAvatarModel(
                        image = ImageModel.simpleAvatarImageModel("https://www.chatapp.example/images/default_avatar.png"),
                        indicator = SingleAvatarIndicator.Online
                    ),
                    name = "John Doe",
                    date = "2021-09-01T00:00:00Z"
                ),
                message = ChatMessageTypeModel.EmojiMessage(emoji = "\uD83D\uDE03"),
                chatLineSeparatorModel = ChatLineSeparatorModel(
                    title = MNString.fromString("21 Replies"),
                    alignment = Alignment.Start
                ),
                chatLineSeparatorPosition = ChatLineSeparatorPosition.BOTTOM_INSIDE
            ),
            modifier = modifier,
            onAvatarClicked = onMessageClick,
            onChatMessageLongClicked = onMessageLongClick
        )
        // Text message with a thread preview
        ChatMessageComponent(
            model = ChatMessageModel(
                header = ChatHeaderModel(
                    isThreadPreview = true,
                    showAvatar = false,
                    avatarModel = SingleAvatarModel(
                        image = ImageModel.simpleAvatarImageModel("https://www.chatapp.example/images/default_avatar.png"),
                        indicator = SingleAvatarIndicator.Online
                    ),
                    name = "John Doe",
                    date = "2021-09-01T00:00:00Z"
                ),
                message = ChatMessageTypeModel.TextMessage(
                    text = "what do you think of it? This is a <a href=\"https://www.chatapp.example\">link</a>"
                ),
                repliesBarModel = ChatRepliesBarModel(
                    replyCount = 21,
                    lastReplyAt = "2024-02-08T00:00:00Z",
                    emptyList(),
                    {}
                )
            ),
            modifier = modifier.padding(top = topPadding),
            onAvatarClicked = onMessageClick,
            onChatMessageLongClicked = onMessageLongClick
        )
        // Another text message from the same user without the header
        ChatMessageComponent(
            model = ChatMessageModel(
                header = ChatHeaderModel(
                    isThreadPreview = false,
                    showAvatar = false,
                    avatarModel = SingleAvatarModel(
                        image = ImageModel.simpleAvatarImageModel("https://www.chatapp.example/images/default_avatar.png"),
                        indicator = SingleAvatarIndicator.Online
                    ),
                    name = "John Doe",
                    date = "2021-09-01T00:00:00Z"
                ),
                message = ChatMessageTypeModel.TextMessage(text = "Nothing? ok...")
            ),
            modifier = modifier,
            onAvatarClicked = onMessageClick,
            onChatMessageLongClicked = onMessageLongClick
        )
        // Text message with an image url avatar and a chat line separator
        ChatMessageComponent(
            model = ChatMessageModel(
                header = ChatHeaderModel(
                    isThreadPreview = true,
                    showAvatar = false,
                    avatarModel = SingleAvatarModel(
                        image = ImageModel.simpleAvatarImageModel("https://www.chatapp.example/images/default_avatar.png"),
                        indicator = SingleAvatarIndicator.ChatOff
                    ),
                    name = "Jane Doe",
                    date = "2021-09-01T00:00:00Z"
                ),
                message = ChatMessageTypeModel.TextMessage(text = "I'll send a file then"),
                chatLineSeparatorModel = ChatLineSeparatorModel(
                    title = MNString.fromString("Unread"),
                    leadingIconTint = MNTheme.colors.iconTheme,
                    trailingIconTint = MNTheme.colors.iconTheme,
                    alignment = Alignment.CenterHorizontally
                ),
                chatLineSeparatorPosition = ChatLineSeparatorPosition.TOP_OUTSIDE,
            ),
            modifier = modifier.padding(top = topPadding),
            onAvatarClicked = onMessageClick,
            onChatMessageLongClicked = onMessageLongClick
        )
        // File message
        ChatMessageComponent(
            model = ChatMessageModel(
                header = ChatHeaderModel(
                    isThreadPreview = false,
                    showAvatar = false,
                    avatarModel = SingleAvatarModel(
                        image = ImageModel.simpleAvatarImageModel("https://www.chatapp.example/images/default_avatar.png"),
                        indicator = SingleAvatarIndicator.ChatOff
                    ),
                    name = "Jane Doe",
                    date = "2021-09-01T00:00:00Z"
                ),
                message = ChatMessageTypeModel.FileMessage(
                    fileName = "Default_avatar.pdf",
                    link = "https://www.chatapp.example/images/default_avatar.pdf"
                )
            ),
            modifier = modifier,
            onAvatarClicked = onMessageClick,
            onChatMessageLongClicked = onMessageLongClick
        )
    }
}
