/*
 * Draws a tag as a rounded, clickable pill: an outer Row supplies the background, ripple, shape
 * and optional click handling, and an inner Row lays out an optional leading icon, a single-line
 * label and an optional trailing icon. An optional color bar sits at the far end. Colors come from
 * the model's TagStyle lambdas and dimensions from its TagSize. The private renderIcon extension
 * picks the leading or trailing icon, tints resource icons and sizes it to the avatar size.
 */
package com.syrino.android.ui.compose.components.tag

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.syrino.android.app.models.images.BitmapImage
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.RawResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.clickableWithBackground
import com.syrino.android.extensions.conditional
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Composable
fun TagComponent(
    model: TagModel,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    val backgroundColor = model.style.backgroundColor()
    val contentColor = model.style.textColor()
    val shape = RoundedCornerShape(model.size.cornerRadius())

    // IntrinsicSize.Min bounds the row to its content height, so the color bar's fillMaxHeight
    // matches the tag instead of growing unbounded. The caller's modifier is chained after the
    // background and click modifiers, so it applies inside the clickable background.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .clickableWithBackground(
                backgroundColor = backgroundColor,
                rippleColor = contentColor,
                shape = shape,
                clipBackground = true,
                onClick = { onClick?.invoke() },
                // Only clickable when a click handler is supplied
                enabled = onClick != null,
            )
            .then(modifier),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight with fill = false lets the content shrink when width is tight, which keeps room
        // for the 4dp color bar, but it never stretches the content to fill spare width.
        Row(
            modifier = Modifier
                .weight(1f, fill = false)
                .padding(model.size.contentPadding()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            model.renderIcon(isLeading = true)

            // The label also takes a non-filling weight, so under limited width the label
            // ellipsizes while the icons beside it keep their size.
            TextComponent(
                model = TextModel(
                    text = model.label,
                    textColor = model.style.textColor(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                ),
                style = model.size.labelStyle(),
                modifier = Modifier.weight(1f, fill = false),
            )

            model.renderIcon(isLeading = false)
        }

        // A null colorBar draws no bar at all, and the tag ends at the content padding.
        model.colorBar?.let { colorBarColor ->
            Spacer(
                modifier = Modifier
                    .width(4.dp)
                    .fillMaxHeight()
                    .background(colorBarColor),
            )
        }
    }
}

@Composable
private fun TagModel.renderIcon(isLeading: Boolean) {
    val icon = if (isLeading) leadingIcon else trailingIcon
    // Resource-based images get a copy tinted with the style's icon color. URL and bitmap images
    // are drawn with their own colors.
    val tintedIcon = when (icon) {
        is ImageResourceId -> icon.copy(colorFilter = ColorFilter.tint(style.iconColor()))
        is RawResourceId -> icon.copy(colorFilter = ColorFilter.tint(style.iconColor()))
        is UrlImage, is BitmapImage -> icon
        null -> null
    }

    // Icons appear only when the size supports avatars. With other sizes, any supplied icons are
    // silently omitted.
    if (tintedIcon != null && size.supportsAvatar) {
        // Relies on avatarSize being non-null whenever supportsAvatar is true. Otherwise this
        // throws during composition.
        val avatarSize = size.avatarSize!!
        // The spacing050 gap always falls between the icon and the label: at the end of a leading
        // icon and at the start of a trailing icon.
        val startPadding = if (isLeading) 0.dp else MNTheme.spaces.spacing050
        val endPadding = if (isLeading) MNTheme.spaces.spacing050 else 0.dp

        // Padding is applied after size, so the gap is taken out of the avatar box and the image
        // shrinks, rather than widening the tag.
        ImageComponent(
            model = ImageModel(tintedIcon),
            modifier = Modifier
                .size(avatarSize)
                .padding(start = startPadding, end = endPadding)
                .conditional(
                    isLeading &&
                            tintedIcon is UrlImage &&
                            clipLeadingUrlImageToCircle,
                ) {
                    // Only a leading URL image is clipped to a circle, and only when
                    // clipLeadingUrlImageToCircle is true.
                    clip(CircleShape)
                },
        )
    }
}

@Composable
internal fun TagComponentPreview(style: TagStyle) {
    MNTheme {
        TagComponent(
            model = TagModel(
                style = style,
                label = MNString.fromString("Tag"),
            ),
        )
    }
}
