package com.syrino.android.ui.compose.components.avatar.bi

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * Draws the first (top start) avatar as a circle and clears the circle where the second avatar,
 * at the bottom end of the [totalSize] box, overlaps it, leaving a gap of a tenth of the avatar.
 */
fun ContentDrawScope.drawFirstAvatarImage(totalSize: Dp, avatarSize: Dp) {
    val avatar = avatarSize.toPx()
    val shift = totalSize.toPx() - avatar
    clipPath(Path().apply { addOval(Rect(Offset.Zero, Offset(avatar, avatar))) }) {
        this@drawFirstAvatarImage.drawContent()
    }
    // In this avatar's own coordinates the second one lies shift down and shift toward the end.
    val centerX = if (layoutDirection == LayoutDirection.Ltr) shift + avatar / 2 else -shift + avatar / 2
    drawCircle(
        color = Color.Black,
        radius = avatar / 2 + avatar / 10,
        center = Offset(centerX, shift + avatar / 2),
        blendMode = BlendMode.Clear,
    )
}

/** Draws the second (bottom end) avatar as a whole circle over the first. */
fun ContentDrawScope.drawSecondAvatarImage(totalSize: Dp, avatarSize: Dp) {
    val avatar = avatarSize.toPx()
    clipPath(Path().apply { addOval(Rect(Offset.Zero, Offset(avatar, avatar))) }) {
        this@drawSecondAvatarImage.drawContent()
    }
}
