package com.syrino.android.ui.compose.components.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Kept only for callers not yet moved to AvatarComponent; new code should not call this.
 */
@Deprecated("Use AvatarComponent instead")
@Composable
fun TemporaryAvatarComponent(
    avatarUrl: String,
    size: Dp,
    modifier: Modifier = Modifier,
    circular: Boolean = true,
) {
    // Both the fallback and the loaded image carry an empty content description, so the avatar is
    // decorative to accessibility services.
    ImageComponent(
        model = ImageModel(
            image = UrlImage(
                url = avatarUrl,
                placeholder = ImageResourceId(
                    resourceId = R.drawable.placeholder,
                    contentDescription = MNString.EMPTY,
                ),
                contentDescription = MNString.EMPTY,
            ),
        ),
        modifier = modifier
            .clip(if (circular) CircleShape else RectangleShape)
            .background(color = MNColor.placeholder.get())
            .size(size, size)
    )
}

/**
 * A placeholder avatar for [name] when there is no image: a circle in the theme's button colour,
 * with the name's first letter on it when [showLabel] is set.
 */
@Deprecated("Use AvatarComponent instead")
@Composable
@JvmName("TemporaryNamedAvatarComponent")
fun TemporaryAvatarComponent(
    name: String,
    size: Dp,
    modifier: Modifier = Modifier,
    showLabel: Boolean,
) {
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(color = MNTheme.colors.theme.buttonColor)
            .size(size, size),
        contentAlignment = Alignment.Center,
    ) {
        if (showLabel) {
            TextComponent(
                model = TextModel(
                    text = MNString.fromString(name.take(1).uppercase()),
                    textColor = MNTheme.colors.theme.onButtonColor,
                ),
                style = MNTheme.newTypography.labelSmallBold,
            )
        }
    }
}
