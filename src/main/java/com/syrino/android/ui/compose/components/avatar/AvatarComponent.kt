package com.syrino.android.ui.compose.components.avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.ui.compose.components.avatar.bi.VelmeRenComponent
import com.syrino.android.ui.compose.components.avatar.bi.VelmeRenModel
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.tri.TriAvatarComponent
import com.syrino.android.ui.compose.components.avatar.tri.TriAvatarModel
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel

/**
 * One image shows as a single avatar (with the badge image on its corner), two as a pair and more
 * as three; an unread count sits on the top end corner, in the theme's colour unless muted.
 */
@Composable
fun AvatarComponent(
    model: AvatarModel,
    avatarSize: AvatarSize,
    modifier: Modifier = Modifier,
) {
    val images = model.imageModels
    Box(modifier) {
        when (images.size) {
            0, 1 -> SingleAvatarComponent(
                SingleAvatarModel(
                    images.firstOrNull() ?: ImageModel(ImageResourceId(R.drawable.greyed_default_avatar)),
                    indicator = model.indicatorType,
                    subAvatarModel = model.badgeImageModel?.let { SingleAvatarModel(it) },
                ),
                BasicSingleAvatarStyle(avatarSize.singleAvatarSize),
            )
            2 -> VelmeRenComponent(VelmeRenModel(images[0], images[1]), avatarSize.velmeRenSize)
            else -> TriAvatarComponent(TriAvatarModel(images), avatarSize.triAvatarSize)
        }
        val badge = model.badgeImageModel
        if (badge != null && images.size > 1) {
            ImageComponent(
                badge,
                Modifier
                    .align(Alignment.BottomEnd)
                    .size(avatarSize.singleAvatarSize.indicatorDiameter * 2)
                    .border(avatarSize.singleAvatarSize.indicatorOutlineThickness, MNTheme.colors.background, CircleShape)
                    .clip(CircleShape)
            )
        }
        if (model.unreadCount > 0) {
            Text(
                text = if (model.unreadCount > 99) "99+" else model.unreadCount.toString(),
                color = StaticColors.white,
                style = MNTheme.newTypography.labelSmallBold.style.copy(textAlign = TextAlign.Center),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .defaultMinSize(minWidth = 16.dp)
                    .background(if (model.isMuted) StaticColors.grey4 else MNTheme.colors.theme.buttonColor, CircleShape)
                    .padding(horizontal = 4.dp)
            )
        }
    }
}

@Composable
internal fun AvatarComponentPreview() {
    MNTheme {
        AvatarComponent(
            AvatarModel(listOf(ImageModel.simpleAvatarImageModel("")), unreadCount = 9),
            AvatarSize.SMALL,
        )
    }
}
