/*
 * Implements a draw callback that masks an avatar to a circle sized from TriAvatarSize, then
 * erases ovals from it. BlendMode.Clear wipes pixels in its drawing target, so the ovals become
 * local holes only when drawn on a separate layer, such as an offscreen one.
 */
package app.ui.render

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import com.syrino.android.ui.compose.components.avatar.tri.TriAvatarSize
import com.syrino.android.ui.compose.components.avatar.tri.getCutoutOval

/**
 * Draws the content clipped to the avatar circle, then, when `cutoutMode` is
 * below 2, clears the cutout ovals for that mode.
 */
class AvatarCutoutDrawer(
    val avatarSize: TriAvatarSize,
    val cutoutMode: Int,
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        with(scope) {
            // Diameter in pixels. The oval fills a square anchored at the top-left corner, so it
            // is not centered in a larger draw area.
            val circleSize = avatarSize.avatarSize.toPx()
            val circleClip = androidx.compose.ui.graphics.Path().apply {
                addOval(androidx.compose.ui.geometry.Rect(Offset.Zero, Offset(circleSize, circleSize)))
            }
            // Draw the content clipped to the avatar circle.
            drawIntoCanvas { canvas ->
                val size = drawContext.size
                val transform = drawContext.transform
                // Restoring here drops the clip before the ovals are cleared, so the ovals are not
                // limited to the circle.
                canvas.save()
                transform.clipPath(circleClip, ClipOp.Intersect)
                drawContent()
                canvas.restore()
                drawContext.size = size
            }
            // Any mode below 2, negatives included, is passed to getCutoutOval. A mode of 2 or
            // more leaves the plain clipped circle.
            if (cutoutMode < 2) {
                getCutoutOval(cutoutMode, avatarSize).forEach { oval ->
                    val ovalPath = androidx.compose.ui.graphics.Path().apply {
                        addOval(oval)
                    }
                    // Clear zeroes the covered pixels and ignores the Black colour, which only
                    // fills the parameter.
                    drawPath(
                        path = ovalPath,
                        color = Color.Black,
                        blendMode = BlendMode.Clear,
                    )
                }
            }
        }
    }
}
