package com.syrino.android.ui.compose.components.avatar.single

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.ui.compose.components.image.ImageComponent

/**
 * Draws the avatar's image in the style's shape and size; a sub-avatar sits on the trailing bottom
 * corner in place of the indicator, which is otherwise drawn as an outlined dot.
 */
@Composable
fun SingleAvatarComponent(
  model: SingleAvatarModel,
  style: SingleAvatarStyle,
  modifier: Modifier = Modifier,
  onClick: (() -> Unit)? = null,
) {
  val size = style.size
  Box(
    modifier = modifier
      .size(size.diameter)
      .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
  ) {
    ImageComponent(model.image, Modifier.size(size.diameter).clip(style.shape.shape))

    val subAvatar = model.subAvatarModel
    if (subAvatar != null) {
      // The sub-avatar takes the indicator's place, twice its diameter, at the trailing bottom.
      ImageComponent(
        subAvatar.image,
        Modifier
          .align(Alignment.BottomEnd)
          .size(size.indicatorDiameter * 2)
          .border(size.indicatorOutlineThickness, MNTheme.colors.background, CircleShape)
          .clip(CircleShape)
      )
      return@Box
    }

    val color: Color = when (model.indicator) {
      SingleAvatarIndicator.None -> return@Box
      SingleAvatarIndicator.Activity -> MNTheme.colors.theme.buttonColor
      SingleAvatarIndicator.Online -> StaticColors.color5
      SingleAvatarIndicator.Blocked -> StaticColors.color17
      SingleAvatarIndicator.ChatOff -> StaticColors.grey5
    }
    val dot = Modifier
      .size(size.indicatorDiameter + size.indicatorOutlineThickness * 2)
      .border(size.indicatorOutlineThickness, MNTheme.colors.background, CircleShape)
      .clip(CircleShape)
      .background(color)
    if (model.indicator == SingleAvatarIndicator.Activity) {
      // Centred on the leading edge at half height, so half of the dot falls outside the avatar.
      Box(Modifier.align(Alignment.CenterStart).offset(x = -size.indicatorDiameter / 2).then(dot))
    } else {
      Box(Modifier.align(Alignment.BottomEnd).offset(x = -size.indicatorOffset, y = -size.indicatorOffset).then(dot))
    }
  }
}
