/*
 * Draws one notification row with an avatar, the message text and a relative timestamp, all placed
 * in one clickable Row. The model's isRead flag drives three things: the row background, the
 * avatar's activity indicator and whether the message is bold. Vertical spacing is split between
 * an outer inset outside the clickable shape and an inner inset inside it. The two private helpers
 * define that split so the two parts always add up to spacing150. Two previews render unread rows
 * at several ages and with line-break markup.
 */
package com.syrino.android.ui.compose.components.listitems

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.data.json.NotificationData
import com.syrino.android.extensions.clickableWithBackground
import com.syrino.android.extensions.toIso8601
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarIndicator
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer150
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import java.time.ZonedDateTime

/**
 * Minimum row height only, so a row with longer wrapped text can grow taller than this.
 */
val itemHeight: Dp = 80.dp
/**
 * Shared by the avatar style and by the width of the avatar's Box, so the two stay in step.
 */
val avatarSize = SingleAvatarSize.SMALL

@Composable
fun NotificationListItemComponent(
    modifier: Modifier = Modifier,
    model: NotificationListItemModel
) {
    // The same color is passed to clickableWithBackground below, so the rounded clickable area
    // matches the row behind it.
    val backgroundColor = if(model.isRead) MNTheme.colors.background else MNTheme.colors.fill
    val selectionPadding = getSelectionVerticalPadding()
    val contentPadding = getContentVerticalPadding()

    // Modifier order matters here. The background fills the whole row. The padding before
    // clickableWithBackground then insets the rounded ripple shape by the selection padding
    // vertically and spacing100 horizontally. The padding after it moves the content further in,
    // so the total vertical inset comes to spacing150.
    Row(
        modifier = modifier
            .heightIn(min = itemHeight)
            .background(backgroundColor)
            .padding(
                vertical = selectionPadding,
                horizontal = MNTheme.spaces.spacing100
        )
        .clickableWithBackground(
            backgroundColor = backgroundColor,
            rippleColor = MNTheme.colors.textPrimary,
            shape = RoundedCornerShape(MNTheme.radii.small),
            clipBackground = true,
            onClick = model.onClick,
        )
        .padding(
            end = MNTheme.spaces.spacing100,
            top = contentPadding,
            bottom = contentPadding
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Leaves room for the activity indicator sitting on the avatar's top-end corner
        val indicatorSize = avatarSize.indicatorDiameter/2 + avatarSize.diameter
        // The width also adds the indicator's outline thickness and does not depend on the read
        // state. With TopEnd alignment, any extra width sits before the avatar, so the message
        // text starts at the same position in read and unread rows.
        Box(
            modifier = Modifier
                .width(indicatorSize + avatarSize.indicatorOutlineThickness),
            contentAlignment = Alignment.TopEnd
        ) {
            // The Activity indicator appears only while the notification is unread; read rows show
            // none.
            SingleAvatarComponent(
                model = SingleAvatarModel(
                    image = ImageModel.simpleAvatarImageModel(
                        imageUrl = model.avatarUrl
                    ),
                    indicator = if(model.isRead) SingleAvatarIndicator.None else SingleAvatarIndicator.Activity
                ),
                style = BasicSingleAvatarStyle(
                    size = avatarSize
                )
            )
        }

        HorizontalSpacer150()

        // weight(1f) gives the message all the width left over after the avatar, the spacers and
        // the timestamp. The timestamp therefore keeps its natural width at the end of the row.
        // Unread rows use the bold label style.
        TextComponent(
            model = TextModel(
                model.text,
                null,
                MNTheme.colors.textPrimary,
                true,
                false,
                false,
                3,
                overflow = TextOverflow.Ellipsis
            ),
            style = if(model.isRead) MNTheme.newTypography.labelMedium else MNTheme.newTypography.labelMediumBold,
            modifier = Modifier
                .weight(1f),
        )

        HorizontalSpacer100()

        // The relative time is computed from the ISO-8601 string during composition. The shown
        // text therefore stays the same until this row recomposes.
        TextComponent(
            model = TextModel(
                text = TimeWizard.formatRelative(
                    iso8601 = model.timestamp,
                    context = LocalContext.current
                ).toMNString(),
                textColor = MNTheme.colors.textTertiary
            ),
            style = MNTheme.newTypography.labelSmall
        )
    }
}

/**
 * Shows the same unread message at five ages, so the relative-time output can be compared side by
 * side.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
internal fun NotificationListItemComponentPreviewList() {
    val isoNow = ZonedDateTime.now().toIso8601()

    val now = NotificationData(
        0,
        "Short string with some <b>bold</b> text",
        "https://www.cdn.example/images/default_avatar.png",
        "",
        false,
        isoNow
    )

    val fiveMinsAgo = ZonedDateTime.now().minusMinutes(5).toIso8601()
    val twelveHoursAgo = ZonedDateTime.now().minusHours(12).toIso8601()
    val threeDaysAgo = ZonedDateTime.now().minusDays(3).toIso8601()
    val twoWeeksAgo = ZonedDateTime.now().minusDays(14).toIso8601()


    MNTheme {
        Column {
            // The first entry is now.createdAt, which holds isoNow.
            listOf(now.createdAt, fiveMinsAgo, twelveHoursAgo, threeDaysAgo, twoWeeksAgo).forEach { timestamp ->
                NotificationListItemComponent(
                    model = NotificationListItemModel(
                        text = now.text.toMNString(),
                        isRead = false,
                        timestamp = timestamp,
                        avatarUrl = now.avatarUrl,
                        onClick = {}
                    )
                )
            }
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
internal fun NotificationListItemComponentPreviewSingle() {
    // Tests how the message text lays out when it contains several repeated line-break tags.
    MNTheme {
        NotificationListItemComponent(
            model = NotificationListItemModel(
                text = "Text with<br/><br/><br/><br/>newlines".toMNString(),
                isRead = false,
                timestamp = ZonedDateTime.now().minusDays(2).toIso8601(),
                avatarUrl = "https://www.cdn.example/images/default_avatar.png",
                onClick = {}
            ))

    }
}

/**
 * Subtracts the selection inset so that the outer plus the inner vertical padding always equals
 * spacing150 on each side.
 */
@Composable
private fun getContentVerticalPadding(): Dp {
    return MNTheme.spaces.spacing150 - getSelectionVerticalPadding()
}

/**
 * Used by both the row's outer padding and getContentVerticalPadding. Changing it moves the ripple
 * shape's edge while the content's total inset stays the same.
 */
@Composable
private fun getSelectionVerticalPadding(): Dp {
    return MNTheme.spaces.spacing025
}
