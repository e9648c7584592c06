package com.syrino.android.ui.compose.components.avatar.single

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** An avatar's diameter, and the size, outline and inset of the indicator drawn on it. */
@Immutable
enum class SingleAvatarSize(
  val diameter: Dp,
  val indicatorDiameter: Dp,
  val indicatorOutlineThickness: Dp,
  val indicatorOffset: Dp,
) {
  NANO(16.dp, 6.dp, 1.dp, 0.dp),
  MICRO(24.dp, 8.dp, 1.dp, 0.dp),
  TINY(32.dp, 10.dp, 2.dp, 0.dp),
  SMALL(40.dp, 12.dp, 2.dp, 1.dp),
  HUGE(96.dp, 20.dp, 3.dp, 6.dp),
}

/** The outline of an avatar; square avatars get rounded corners. */
@Immutable
enum class SingleAvatarShape(val cornerRadius: Dp) {
  CIRCLE(0.dp),
  SQUARE(8.dp);

  val shape: Shape get() = if (this == CIRCLE) CircleShape else RoundedCornerShape(cornerRadius)
}

/** How an avatar is drawn: its size and its shape. */
interface SingleAvatarStyle {
  val size: SingleAvatarSize
  val shape: SingleAvatarShape
}

/** A member's avatar: round. */
@Immutable
data class BasicSingleAvatarStyle(override val size: SingleAvatarSize) : SingleAvatarStyle {
  override val shape get() = SingleAvatarShape.CIRCLE
}

/** A badge's avatar: square with rounded corners, large unless a size is given. */
@Immutable
data class BadgeSingleAvatarStyle(override val size: SingleAvatarSize = SingleAvatarSize.HUGE) : SingleAvatarStyle {
  override val shape get() = SingleAvatarShape.SQUARE
}
