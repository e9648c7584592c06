/*
 * Used as a content-drawing block: it draws the content, then erases a rounded horizontal strip
 * that is vertically centered and straddles the leading edge, mirrored for right-to-left layouts.
 * The offset is a raw float treated as dp and converted on every draw, while the inset and the
 * added 4 are pixel amounts.
 */
package avatar.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/** Draws the content, then clears a rounded strip around its vertical center on the leading side. */
private class CutoutDrawBlock(
    private val offset: Float,
    private val inset: Float,
    private val cornerRadius: CornerRadius,
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        with(scope) {
            // The strip height is a fixed 18dp whatever the content size, split evenly above and
            // below size.center.y.
            val height = (2.dp + 16.dp).toPx()
            val path = Path()
            // In left-to-right layouts, the strip runs from minus the offset in pixels to the
            // offset minus the inset plus 4 px. For example, an offset of 10 at density 1 with an
            // inset of 2 spans x from -10 to 12.
            val rectRendered = if (layoutDirection == LayoutDirection.Ltr) {
                RoundRect(
                    rect = Rect(
                        topLeft = Offset(0f - offset.dp.toPx(), size.center.y - height / 2),
                        bottomRight = Offset(
                            offset.dp.toPx() - inset + 4,
                            size.center.y + height / 2,
                        ),
                    ),
                    cornerRadius = cornerRadius,
                )
            } else {
                // In right-to-left layouts, the same strip is mirrored against the right edge: its
                // left side is the width minus the left-to-right right edge, and its right side is
                // the width plus the offset.
                RoundRect(
                    rect = Rect(
                        topLeft = Offset(
                            size.width - (offset.dp.toPx() - inset + 4),
                            size.center.y - height / 2,
                        ),
                        bottomRight = Offset(
                            size.width + offset.dp.toPx(),
                            size.center.y + height / 2,
                        ),
                    ),
                    cornerRadius = cornerRadius,
                )
            }
            path.addRoundRect(rectRendered)
            // The content is drawn first, so the clear that follows removes the strip's pixels
            // from it.
            drawContent()
            // Under BlendMode.Clear the color has no visible effect; only the path's shape
            // matters.
            drawPath(path, color = Color.Black, blendMode = BlendMode.Clear)
        }
    }
}
