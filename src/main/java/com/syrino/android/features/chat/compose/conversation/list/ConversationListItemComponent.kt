/*
 * Renders one row of a conversation list: the avatar on the left, a text column in the middle, and
 * the last-message time on the right. Flags on `model.conversation` decide the content. They
 * choose one avatar or many, whether a sender badge appears, whether a thread subtitle row is
 * added, and which text weights are used. Tap and long-press go through one `combinedClickable`,
 * which shares a remembered interaction source with a ripple in the primary text colour. A long
 * press plays haptic feedback before calling the caller's handler.
 */
package com.syrino.android.features.chat.compose.conversation.list

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toRelativeShortTime
import com.syrino.android.ui.compose.MNPreview
import com.syrino.android.ui.compose.components.avatar.AvatarComponent
import com.syrino.android.ui.compose.components.avatar.AvatarModel
import com.syrino.android.ui.compose.components.avatar.AvatarSize
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackComponent
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackModel
import com.syrino.android.ui.compose.components.avatar.stack.SubtitleAvatarStackStyle
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer050
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Conversation list item with dynamic avatar display logic based on chat type:
 * - Optional thread subtitle with participant avatars
 * - Message preview with styling
 * - Relative timestamp of the last message
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ConversationListItemComponent(
    model: ConversationListItemModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onLongClick: () -> Unit = {},
) {
    // The haptic feedback instance is read from the composition local here and used only by the
    // long-click handler below.
    val haptic = LocalHapticFeedback.current
    // This is remembered so that press state survives recomposition. The same source drives the
    // ripple indication, so pressing shows the ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = rememberRipple(
        color = MNTheme.colors.textPrimary
    )
    // The long-press haptic fires first, then `onLongClick`. This lambda is not remembered, so it
    // is rebuilt on every recomposition.
    val longClickHandler: () -> Unit = {
        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        onLongClick()
    }
    // The wrapper is keyed on `onClick`. It stays the same instance while the caller passes the
    // same lambda, and a new `onClick` instance yields a new wrapper.
    val safeOnClick = remember(onClick) {
        { onClick() }
    }

    // The 80dp minimum height keeps every row at least that tall, even when the thread subtitle
    // row is absent. The empty `semantics` block adds no properties.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 80.dp)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = indication,
                onClick = safeOnClick,
                onLongClick = longClickHandler
            )
            .semantics { },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A group chat that is not a thread passes every URL in `avatarUrls`, so three URLs give
        // three image models. Threads and one-to-one chats pass a single-item list built from
        // `firstAvatarUrl`. Unread count and mute state are forwarded unchanged.
        AvatarComponent(
            model = AvatarModel(
                imageModels = if (model.conversation.isGroupChat && !model.conversation.isThread) {
                    model.conversation.avatarUrls.map { ImageModel.simpleAvatarImageModel(it) }
                } else {
                    listOf(ImageModel.simpleAvatarImageModel(model.conversation.firstAvatarUrl))
                },
                unreadCount = model.conversation.unreadCount,
                badgeImageModel = if (model.conversation.isThread || model.conversation.isSolmeBexAllMemberChat) {
                    // The badge appears for threads and for chats flagged
                    // `isSolmeBexAllMemberChat`, and it shows the avatar of the last message's
                    // sender. Every other chat gets no badge.
                    ImageModel.simpleAvatarImageModel(model.conversation.lastMessageUserAvatarUrl)
                } else null,
                isMuted = model.conversation.isMuted,
            ),
            avatarSize = AvatarSize.SMALL,
            modifier = Modifier.align(Alignment.CenterVertically)
        )

        // `weight(1f)` gives this column all the width left after the avatar and the timestamp, so
        // the timestamp keeps its natural width.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = MNTheme.spaces.spacing150),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The subtitle row exists only for threads. Non-thread rows start directly with the
            // title.
            if (model.conversation.isThread) {
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .semantics { },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The avatar stack and its trailing spacer are both skipped when the subtitle
                    // has no URLs, so the subtitle text then starts at the column edge.
                    if (model.conversation.subtitle.avatarUrls.isNotEmpty()) {
                        // Stack item ids are list indices, so duplicate URLs still get distinct
                        // ids.
                        val stackModel = AvatarStackModel(
                            model.conversation.subtitle.avatarUrls.mapIndexed { index, url ->
                                AvatarStackItem(
                                    id = index,
                                    model = ImageModel.simpleAvatarImageModel(url)
                                )
                            }
                        )
                        AvatarStackComponent(
                            model = stackModel,
                            style = SubtitleAvatarStackStyle
                        )
                        HorizontalSpacer050()
                    }
                    TextComponent(
                        model = TextModel(
                            text = MNString.fromString(model.conversation.subtitle.text),
                            textColor = MNTheme.colors.textTertiary,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        ),
                        style = MNTheme.newTypography.labelMedium,
                    )
                }
            }

            // The title row holds the title and, for muted chats, a trailing mute icon.
            Row(
                modifier = Modifier
                    .semantics { }
            ) {
                // `weight(1f, fill = false)` lets a long title shrink and ellipsize so the mute
                // icon stays visible. A short title keeps its own width, so the icon sits right
                // after it. Extra-bold is used only when the chat is unread and not muted, so a
                // muted unread chat uses the same bold as a read one. The preview text below turns
                // bold on unread regardless of mute.
                TextComponent(
                    model = TextModel(
                        text = MNString.fromString(model.conversation.title),
                        textColor = MNTheme.colors.textPrimary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    ),
                    style = if (model.conversation.isUnread && !model.conversation.isMuted) MNTheme.newTypography.labelMediumExtraBold else MNTheme.newTypography.labelMediumBold,
                    modifier = Modifier.weight(1f, fill = false)
                )
                // Muted chats get a 16dp spacer-separated bell icon with an empty content
                // description.
                if (model.conversation.isMuted) {
                    HorizontalSpacer050()
                    IconComponent(
                        model = IconModel(
                            R.drawable.bell_muted_fill_16,
                            MNTheme.colors.iconEmphasis,
                            MNString.EMPTY
                        ),
                        modifier = Modifier.size(16.dp)
                    )
                }
            }

            // Message preview
            TextComponent(
                model = TextModel(
                    text = model.conversation.previewText,
                    textColor = MNTheme.colors.textSecondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                ),
                style = if (model.conversation.isUnread) MNTheme.newTypography.labelMediumBold else MNTheme.newTypography.labelMedium,
            )
        }

        // The timestamp is derived from `lastMessageAt` through `toRelativeShortTime` using the
        // current context. It has 8dp end padding and is centred vertically in the row.
        TextComponent(
            model = TextModel(
                text = MNString.fromString(model.conversation.lastMessageAt.toRelativeShortTime(LocalContext.current)),
                textColor = MNTheme.colors.textTertiary
            ),
            style = MNTheme.newTypography.labelSmall,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(end = 8.dp)
        )
    }
}

/**
 * The preview only applies the theme and composes no list item.
 */
@MNPreview
@Composable
fun PreviewConversationListItemComponent() {
    MNTheme {
    }
}
