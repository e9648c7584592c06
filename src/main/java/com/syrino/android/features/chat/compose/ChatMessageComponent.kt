/*
 * Renders one chat message in Compose. The message is built from an optional centered date line,
 * optional line separators above or below, a header with avatar, name and time (or an indent
 * matching it), a body drawn by message type, and a replies bar. ChatMessageComponent builds a
 * ChatMessageScopeImpl from the model, and each ChatMessageScope extension here reads its data
 * from that scope's model, so they need a ChatMessageScope receiver. A tap on the whole message
 * gives long-press haptic feedback, while long presses and taps on text, emoji and attachments go
 * to the caller's callbacks. The body is passed to the header as a composable lambda so it lays
 * out either under the name or at a matching indent.
 */
package com.syrino.android.features.chat.compose

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.chat.compose.ChatMessagePreview
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.json.AssetData
import com.syrino.android.extensions.toMNString
import com.syrino.android.extensions.toRelativeLongTime
import com.syrino.android.extensions.toSmartDateMedium
import com.syrino.android.extensions.toStandardTime
import com.syrino.android.features.chat.compose.enums.ChatLineSeparatorPosition
import com.syrino.android.features.chat.compose.models.ChatMessageModel
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackComponent
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackModel
import com.syrino.android.ui.compose.components.avatar.stack.RepliesStackStyle
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.mediaattachment.MediaAttachmentClickHandler
import com.syrino.android.ui.compose.components.mediaattachment.MediaAttachmentComponent
import com.syrino.android.ui.compose.components.mediaattachment.MediaAttachmentModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Curried so that a haptic instance read from the composition yields a no-argument click handler;
 * that handler only fires the long-press feedback pattern and does nothing else.
 */
private val LongPressHapticLambda = { haptic: HapticFeedback ->
    {
        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
    }
}

/**
 * Picks which callback the body's own taps go to. Normally that is the long-click callback, but
 * for a reply that has an error-post handler, the error handler is used instead. Example: isReply
 * true with onErrorPostMessageClicked set makes errorPostMessage false, so tapping the text
 * invokes the error handler; with isReply false the error handler is ignored. The returned lambda
 * draws the body and then the replies bar, one below the other, inside the header's column.
 */
private fun ChatMessageContentLambda(
    model: ChatMessageModel,
    scope: ChatMessageScopeImpl,
    onChatMessageLongClicked: (() -> Unit)?
): @Composable () -> Unit {
    var errorPostMessage = true
    val onErrorPostMessageClick = model.onErrorPostMessageClicked
    if ((onErrorPostMessageClick != null) && model.isReply) {
        errorPostMessage = false
    }
    return {
        scope.ChatMessageContent {
            (if (errorPostMessage) onChatMessageLongClicked else onErrorPostMessageClick)?.invoke()
        }
        scope.ChatRepliesBar()
    }
}

/**
 * Entry point for a single message. The whole column is one combined clickable with a ripple in
 * the primary text color, so a long press anywhere, including on the date line and separators,
 * reaches onChatMessageLongClicked. Inner text, emoji and attachments carry their own click
 * handlers.
 */
@Composable
fun ChatMessageComponent(
    model: ChatMessageModel,
    modifier: Modifier = Modifier,
    onAvatarClicked: (() -> Unit)? = null,
    onChatMessageLongClicked: (() -> Unit)? = null
) {
    // A fresh scope is built on every recomposition rather than remembered, and every child
    // function below reads model from it.
    val scope = ChatMessageScopeImpl(model)

    val haptic = LocalHapticFeedback.current
    val interactionSource = remember { MutableInteractionSource() }
    val indication = rememberRipple(color = MNTheme.colors.textPrimary)
    // Keyed on the callback, so a new caller lambda replaces the wrapper; a null callback yields a
    // wrapper that does nothing when invoked.
    val onLongClick: () -> Unit = remember(onChatMessageLongClicked) {
        { onChatMessageLongClicked?.invoke() }
    }
    // Used as the plain-click handler, so a short tap gives the haptic pulse but calls no caller
    // callback.
    val test = LongPressHapticLambda(haptic)

    Column(
        modifier = modifier
            .combinedClickable(
                onClick = test,
                onLongClick = onLongClick,
                interactionSource = interactionSource,
                indication = indication
            )
            .semantics(mergeDescendants = false) {
                // Tag lets UI tests find each message; mergeDescendants false keeps the children's
                // semantics separate from the row.
                testTag = "chatMessage"
            }
    ) {
        // Children stack in this order: date line, a separator placed TOP_OUTSIDE, header with
        // body, then a separator placed BOTTOM_OUTSIDE. A separator also needs hasLineSeparator
        // and, inside ChatMessageLineSeparator, a non-null lineSeparatorModel.
        scope.ChatMessageDateSeparator()
        if (model.hasLineSeparator && model.lineSeparatorPosition == ChatLineSeparatorPosition.TOP_OUTSIDE) scope.ChatMessageLineSeparator()
        scope.ChatMessageAttribution(onAvatarClicked = onAvatarClicked, content = ChatMessageContentLambda(model, scope, onChatMessageLongClicked))
        if (model.hasLineSeparator && model.lineSeparatorPosition == ChatLineSeparatorPosition.BOTTOM_OUTSIDE) scope.ChatMessageLineSeparator()
    }
}

/**
 * Lays out the header and places content. With attribution, the body sits in the column to the
 * right of the avatar, under the name and time row. Without it, the body is padded by spacing100
 * plus the avatar diameter so it lines up with an attributed message above. Example: if spacing100
 * were 8 dp and the diameter 32 dp, the start pad would be 40 dp.
 */
@Composable
fun ChatMessageScope.ChatMessageAttribution(
    onAvatarClicked: (() -> Unit)?,
    content: @Composable () -> Unit
) {
    val headerModel = model.headerModel
    val spacing100 = MNTheme.spaces.spacing100
    val spacing050 = MNTheme.spaces.spacing050
    val singleAvatarSize = headerModel.singleAvatarSize
    val endPadding = singleAvatarSize.diameter
    if (headerModel.showAttribution) {
        val context = LocalContext.current
        // Replies show a relative long time, top-level messages the standard clock time; both
        // formatters take the context.
        val time = if (model.isReply) {
            MNString.fromString(headerModel.timeStamp.toRelativeLongTime(context))
        } else {
            MNString.fromString(headerModel.timeStamp.toStandardTime(context))
        }
        Row(
            horizontalArrangement = Arrangement.Start
        ) {
            // With no avatar callback the modifier stays empty, so neither the avatar nor the name
            // is clickable.
            val avatarModifier = if (onAvatarClicked != null) {
                Modifier.clickable(onClick = onAvatarClicked)
            } else {
                Modifier
            }
            SingleAvatarComponent(
                model = model.headerModel.singleAvatarModel,
                style = BasicSingleAvatarStyle(headerModel.singleAvatarSize),
                modifier = avatarModifier,
            )
            Column(modifier = Modifier.padding(start = spacing100, bottom = spacing050)) {
                Row(
                    modifier = Modifier.padding(bottom = spacing050),
                    verticalAlignment = Alignment.Bottom
                ) {
                    // Reuses avatarModifier, so tapping the name also calls onAvatarClicked.
                    // weight(1f, fill = false) lets a long name shrink and ellipsize on one line
                    // instead of pushing the timestamp off the row, while a short name is not
                    // stretched.
                    TextComponent(
                        model = TextModel(
                            text = headerModel.userFullName.toMNString(),
                            fontWeightOverride = FontWeights.Bold,
                            textColor = MNTheme.colors.textPrimary,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        ),
                        style = MNTheme.newTypography.titleSmall,
                        modifier = avatarModifier.weight(1.0f, fill = false)
                    )
                    Spacer(modifier = Modifier.width(MNTheme.spaces.spacing100))
                    TextComponent(
                        model = TextModel(
                            text = time,
                            textColor = MNTheme.colors.textSecondary,
                            maxLines = 1
                        ),
                        style = MNTheme.newTypography.labelSmall
                    )
                }

                content()
            }
        }
    } else {
        Column(modifier = Modifier.padding(start = spacing100 + endPadding, bottom = spacing050)) {
            content()
        }
    }
}

/**
 * Draws the body for each message kind. Text and emoji render directly inside the when and yield
 * null. Image, file and NorbeRexMessage kinds yield an attachment that is drawn afterwards through
 * MediaAttachmentComponent, and any other kind draws nothing. The parameter receives whichever
 * callback ChatMessageContentLambda chose, and it handles taps on text, emoji and attachments
 * alike.
 */
@Composable
fun ChatMessageScope.ChatMessageContent(
    onChatMessageLongClicked: () -> Unit
) {
    val attachment: BaseAttachment? = when (val message = model.chatMessage) {
        is ChatMessageTypeModel.ImageMessage -> {
            ImageAttachment.create(message.imageUrl)
        }
        is ChatMessageTypeModel.EmojiMessage -> {
            EmojiMessageComponent(message, onChatMessageLongClicked)
            null
        }
        is ChatMessageTypeModel.TextMessage -> {
            TextMessageComponent(message, onChatMessageLongClicked)
            null
        }
        is ChatMessageTypeModel.FileMessage -> {
            // A file message supplies only a name and a link, so these are copied into a new
            // AssetData for FileAttachment.create; its other fields keep their defaults.
            val data = AssetData()
            data.name = message.fileName
            data.assetUrl = message.link
            FileAttachment.create(data)
        }
        is ChatMessageTypeModel.NorbeRexMessage -> {
            message.attachment
        }
        else -> null
    }

    if (attachment != null) {
        MediaAttachmentComponent(
            attachmentModel = MediaAttachmentModel(attachment),
            clickHandler = object : MediaAttachmentClickHandler {
                // The context and the tapped attachment are ignored; what a tap does is left
                // entirely to the passed callback.
                override fun onMediaAttachmentClicked(context: Context, attachment: BaseAttachment) = onChatMessageLongClicked()
            }
        )
    }
}

/**
 * Draws nothing when the model has no replies bar model. Inside with, names such as participants,
 * repliesButtonText and onRepliesButtonClicked resolve on that model.
 */
@Composable
fun ChatMessageScope.ChatRepliesBar() {
    with(model.repliesBarModel) {
        if (this != null) {
            val context = LocalContext.current
            val replyTimestamp = lastReplyTimestamp.toRelativeLongTime(context).toMNString()

            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The avatar stack needs at least one participant and the AVATAR_STACK flag on the
                // current network; otherwise the row starts with the replies button. Each
                // participant becomes a stack item keyed by its id.
                if (participants.isNotEmpty() && Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.AVATAR_STACK)) {
                    val avatarStackModel = AvatarStackModel(
                        avatarItems = participants.map { participant ->
                            AvatarStackItem(
                                id = participant.id,
                                model = ImageModel.simpleAvatarImageModel(participant.avatarUrl)
                            )
                        }
                    )

                    AvatarStackComponent(
                        model = avatarStackModel,
                        style = RepliesStackStyle
                    )
                    HorizontalSpacer100()
                }
                SimpleButtonComponent(
                    content = {
                        TextComponent(model = TextModel(text = repliesButtonText), style = MNTheme.newTypography.titleSmall)
                    },
                    onClick = onRepliesButtonClicked,
                    style = SimpleSecondaryButtonStyle(SimpleButtonSize.Tiny),
                    modifier = Modifier.semantics {
                        testTag = "chatRepliesButton"
                    }
                )
                Spacer(modifier = Modifier.width(MNTheme.spaces.spacing100))
                TextComponent(
                    model = TextModel(
                        text = replyTimestamp,
                        textColor = MNTheme.colors.textTertiary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    ),
                    style = MNTheme.newTypography.labelSmall
                )
            }
        }
    }
}

/**
 * Preview harness: two toast actions and a spacing value are passed to ChatMessagePreview inside
 * the app theme.
 */
@Composable
fun ChatMessageComponentPreview() {
    val widthModifier = Modifier.fillMaxWidth()
    val context = LocalContext.current
    val favoriteAction = { Toast.makeText(context, "Favorite", Toast.LENGTH_SHORT).show() }
    val otherAction = { Toast.makeText(context, "Other", Toast.LENGTH_SHORT).show() }
    val spacing300 = MNTheme.spaces.spacing300

    MNTheme {
        ChatMessagePreview(
            widthModifier,
            favoriteAction,
            otherAction,
            spacing300
        )
    }
}

/**
 * Centered medium-format date of the message, drawn above it only when showTimeSeparator is set.
 */
@Composable
fun ChatMessageScope.ChatMessageDateSeparator() {
    if (model.headerModel.showTimeSeparator) {
        val context = LocalContext.current

        val time = model.headerModel.timeStamp.toSmartDateMedium(context)
            .toMNString()

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = MNTheme.spaces.spacing150),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TextComponent(
                model = TextModel(
                    text = time,
                    textColor = MNTheme.colors.textSecondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                ),
                style = MNTheme.newTypography.labelSmall
            )
        }
    }
}

/**
 * Draws nothing when lineSeparatorModel is null. Dividers are placed by text alignment: Start
 * gives text then a divider filling the rest, End gives a divider then text, and
 * CenterHorizontally gives a divider on each side. Both dividers weigh 1f, so they split the spare
 * width equally. Any other alignment value shows the text alone, and colors fall back to theme
 * tertiary text and border.
 */
@Composable
fun ChatMessageScope.ChatMessageLineSeparator(
    modifier: Modifier = Modifier
) {
    val lineSeparatorModel = model.lineSeparatorModel
    if (lineSeparatorModel != null) {
        val textColor = lineSeparatorModel.textColorOverride ?: MNTheme.colors.textTertiary
        val lineColor = lineSeparatorModel.lineColorOverride ?: MNTheme.colors.border

        Row(
            modifier = modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (lineSeparatorModel.textAlignment == Alignment.CenterHorizontally || lineSeparatorModel.textAlignment == Alignment.End) {
                Divider(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = MNTheme.spaces.spacing100),
                    color = lineColor
                )
            }

            TextComponent(
                model = TextModel(
                    text = lineSeparatorModel.text,
                    textColor = textColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                ),
                style = MNTheme.newTypography.labelSmall
            )

            if (lineSeparatorModel.textAlignment == Alignment.CenterHorizontally || lineSeparatorModel.textAlignment == Alignment.Start) {
                Divider(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = MNTheme.spaces.spacing100),
                    color = lineColor
                )
            }
        }
    }
}

/**
 * Emoji are shown literally, not parsed as HTML, in a large 50 sp medium-weight style; a tap calls
 * onClick.
 */
@Composable
fun EmojiMessageComponent(message: ChatMessageTypeModel.EmojiMessage, onClick: () -> Unit) {
    TextComponent(
        model = TextModel(
            text = message.emoji.toMNString(),
            textColor = MNTheme.colors.textPrimary,
            isHtmlText = false
        ),
        style = MNTextStyle(FontWeight.Medium, 50.sp, 15.sp),
        onClick = onClick
    )
}

/**
 * HTML parsing and link handling are switched on together, so with no onLinkClicked the htmlText
 * is passed with isHtmlText false. The link callback is adapted to take a LinkInfo and pass on
 * only its url.
 */
@Composable
fun TextMessageComponent(message: ChatMessageTypeModel.TextMessage, onClick: () -> Unit) {
    TextComponent(
        model = TextModel(
            text = message.htmlText.toMNString(),
            fontWeightOverride = FontWeights.Regular,
            textColor = MNTheme.colors.textPrimary,
            isHtmlText = message.onLinkClicked != null
        ),
        style = MNTheme.newTypography.titleMedium,
        onLinkClick = message.onLinkClicked?.let { onLink -> { link: LinkInfo -> onLink(link.url) } },
        onClick = onClick
    )
}
