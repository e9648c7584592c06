/*
 * Draws an X over its whole draw area in the constructor colour. Because it is a DrawScope
 * function type, an instance can be passed straight to drawBehind, as WarningPreviewContent does.
 */
package preview

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class CrossLinesDrawLambda(private val color: Color) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.apply {
            // stroke width is the raw dp value, not converted to pixels
            drawLine(
                color = color,
                start = Offset.Zero, end = Offset(size.width, size.height),
                strokeWidth = 2.dp.value
            )
            // Second diagonal, from top-right to bottom-left, crossing the first at the centre.
            drawLine(
                color = color,
                start = Offset(size.width, 0f), end = Offset(0f, size.height),
                strokeWidth = 2.dp.value
            )
        }
    }
}
