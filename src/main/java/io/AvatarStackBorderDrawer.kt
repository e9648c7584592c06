/*
 * Draws one circular avatar inside a ring as wide as borderSize. The content is clipped to an
 * inner circle. Then the whole outer circle is either filled behind it with the overlap colour,
 * or, when isLast is true and isFirst is false, a shifted circle is erased from the drawing.
 */
package io

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.LayoutDirection

import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackStyle

class AvatarStackBorderDrawer(
    private val style: AvatarStackStyle,
    private val isFirst: Boolean,
    private val isLast: Boolean,
    private val overlapColor: Color?,
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope): Unit = with(scope) {
        val size = style.size.diameter.toPx()
        val border = style.size.borderSize.toPx()

        // Example: a 40px diameter with a 2px border gives a 44px box, and the inner circle spans
        // 2 to 42 on each axis.
        val imageBoundingBoxSize = size + 2 * border

        val pathWithCutoffBorder = Path().also {
            it.addOval(
                Rect(
                    topLeft = Offset(border, border),
                    bottomRight = Offset(
                        size + border,
                        size + border,
                    ),
                ),
            )
        }

        val contentSize = drawContext.size
        // Saving before the clip lets restore drop it, so the later drawing is not limited to the
        // inner circle.
        drawContext.canvas.save()

        drawContext
            .transform
            .clipPath(pathWithCutoffBorder, clipOp = ClipOp.Intersect)

        drawContent()
        drawContext.canvas.restore()
        drawContext.size = contentSize

        if (isFirst || !isLast) {
            val borderFillPath = Path().also {
                it.addOval(
                    Rect(
                        topLeft = Offset.Zero,
                        bottomRight = Offset(imageBoundingBoxSize, imageBoundingBoxSize),
                    ),
                )
            }
            // DstOver paints behind existing pixels, so the colour shows only in the uncovered
            // ring and never over the image; a null overlapColor leaves it transparent.
            drawPath(
                path = borderFillPath,
                color = overlapColor ?: Color.Transparent,
                blendMode = BlendMode.DstOver,
            )
            return
        }
        val borderBlockPath = Path().also {
            it.addOval(
                Rect(
                    topLeft = Offset.Zero,
                    bottomRight = Offset(imageBoundingBoxSize, imageBoundingBoxSize),
                )
                    .translate(
                        translateX = ((if (layoutDirection == LayoutDirection.Rtl) -1 else 1) * size * (1 - style.spacing.multiplier)) - border,
                        translateY = -border,
                    ),
            )
        }
        // Clear erases every pixel under the shifted circle to transparent, whatever colour is
        // passed.
        drawPath(
            path = borderBlockPath,
            color = Color.Black,
            blendMode = BlendMode.Clear,
        )
    }
}
