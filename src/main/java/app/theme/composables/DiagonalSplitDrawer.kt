package app.theme.composables

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.syrino.android.app.theme.StaticColors

/**
 * Splits the drawing area along its diagonal: the upper-left triangle is
 * filled black and the lower-right triangle white.
 */
object DiagonalSplitDrawer : (DrawScope) -> Unit {
    /**
     * Both paths share the diagonal from top-right to bottom-left, so together they cover the
     * whole area with no gap. The black triangle starts at the origin with no moveTo, because a
     * new Path begins at (0, 0).
     */
    override fun invoke(drawScope: DrawScope) {
        val size = drawScope.size

        val triangle1 = Path().apply {
            lineTo(size.width, 0f)
            lineTo(0f, size.height)
            lineTo(0f, 0f)
        }
        drawScope.drawPath(path = triangle1, color = StaticColors.black)

        val triangle2 = Path().apply {
            moveTo(size.width, 0f)
            lineTo(size.width, size.height)
            lineTo(0f, size.height)
            lineTo(size.width, 0f)
        }
        drawScope.drawPath(path = triangle2, color = StaticColors.white)
    }
}
