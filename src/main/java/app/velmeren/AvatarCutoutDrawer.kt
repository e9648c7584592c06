package app.velmeren

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import com.syrino.android.ui.compose.components.avatar.bi.VelmeRenSize

/**
 * Draw-with-content block that clips the avatar to a circle and, when enabled,
 * clears a transparent circular cutout where the other avatar overlaps.
 */
internal class AvatarCutoutDrawer(
    private val size: VelmeRenSize,
    private val showCutout: Boolean
) : (ContentDrawScope) -> Unit {
    private fun ContentDrawScope.toPx(dp: Dp): Float = dp.toPx()

    override fun invoke(scope: ContentDrawScope) {
        // The avatar is square, so its width doubles as its height.
        val totalWidthPx = scope.toPx(size.avatarSize)

        // Circular clip for the avatar
        val avatarCutoutPath = Path().apply {
            addOval(Rect(Offset.Zero, Offset(totalWidthPx, totalWidthPx)))
        }

        // Store original size before clipping
        scope.drawContext.size.let { size ->
            scope.drawContext.also {
                // Clip the canvas to the avatar path
                it.canvas.save()
                // Intersecting with the oval keeps only the circular part of the avatar content.
                it.transform.clipPath(avatarCutoutPath, ClipOp.Intersect)

                // Draw the avatar content
                scope.drawContent()

                // Restore original size
                it.canvas.restore()
                // Reassigns the size captured before clipping, so later drawing uses the full
                // area.
                it.size = size
            }
        }

        // The cutout is drawn after restore, so it is not limited by the circular clip.
        if (showCutout) {
            val cutoutOffset: Rect
            // Only the horizontal position changes with direction; the vertical band is the same
            // in both branches.
            if (scope.layoutDirection == LayoutDirection.Rtl) {
                // Cut out for the overlapping avatar (bottom-left in RTL)
                val xOffset =
                    -(scope.toPx(size.totalSize) - totalWidthPx) // Shift left in RTL
                // Top of the cutout is totalSize minus spacing plus avatarSize, leaving a
                // spacing-wide ring around the other avatar.
                val yTop =
                    scope.toPx(size.totalSize - (size.spacing + size.avatarSize))
                val yBottom =
                    scope.toPx(size.totalSize)

                // Width is spacing plus avatar width, shifted left by totalSize minus avatar
                // width.
                cutoutOffset = Rect(
                    Offset(xOffset, yTop),
                    Offset(scope.toPx(size.spacing) + totalWidthPx + xOffset, yBottom)
                )
            } else {
                // Cut out for the overlapping avatar (bottom-right in LTR)
                val xLeft =
                    scope.toPx(size.totalSize - (size.spacing + size.avatarSize))
                val yTop =
                    scope.toPx(size.totalSize - (size.spacing + size.avatarSize))
                val xRight =
                    scope.toPx(size.totalSize)
                val yBottom =
                    scope.toPx(size.totalSize)

                // Spans from totalSize minus (spacing plus avatarSize) to totalSize on both axes,
                // a square that holds the circle.
                cutoutOffset = Rect(
                    Offset(xLeft, yTop),
                    Offset(xRight, yBottom)
                )
            }

            // Cut out a hole for the main avatar
            val mainAvatarOffsetPath = Path().apply {
                // An oval inside a square rect gives a circle.
                addOval(cutoutOffset) // Circular cutout
            }

            // Clear the mask to create the transparent cutout
            scope.drawPath(
                path = mainAvatarOffsetPath,
                color = Color.Black, // Color doesn't matter due to blendMode
                blendMode = BlendMode.Clear
            )
        }
    }
}
