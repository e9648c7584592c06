/*
 * Clips drawn content to a circle or rounded square whose side is twice the style's indicator
 * diameter, anchored at the top-left corner of the draw area. It implements the draw-lambda type,
 * so an instance can be passed wherever a ContentDrawScope block is expected.
 */
package avatar.preview

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarStyle

internal class AvatarClipDrawer(
    private val style: SingleAvatarStyle
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        // Converted from dp with the scope's density and then doubled; for example, an indicator
        // diameter of 8.dp at density 2 gives 16px, so the clip square is 32px wide.
        val diameter = 2 * with(scope) { style.size.indicatorDiameter.toPx() }

        val path = Path()
        val rect = Rect(topLeft = Offset.Zero, bottomRight = Offset(diameter, diameter))
        // Any shape other than CIRCLE or SQUARE leaves the path empty, so intersecting with it
        // leaves no area to draw in.
        when(style.shape) {
            SingleAvatarShape.CIRCLE -> path.addOval(oval = rect)
            SingleAvatarShape.SQUARE -> {
                val cornerRadius = with(scope) { style.shape.cornerRadius.toPx() }
                val roundRect = RoundRect(
                    rect = rect,
                    cornerRadius = CornerRadius(cornerRadius, cornerRadius),
                )
                path.addRoundRect(roundRect = roundRect)
            }
            else -> {}
        }

        // Content is drawn inside the clip block, so only pixels within the path survive.
        scope.clipPath(path = path, clipOp = ClipOp.Intersect, block = {
            scope.drawContent()
        })
    }
}
