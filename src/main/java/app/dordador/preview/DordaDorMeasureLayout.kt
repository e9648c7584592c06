/*
 * Measures one child with the incoming constraints and reports a square layout whose side equals
 * the child's larger dimension. The child is pinned to the top edge, so any extra height stays
 * below it.
 */
package app.dordador.preview

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/** Lays the child out in a square of its larger side, centered horizontally. */
internal object DordaDorMeasureLayout : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {
    override fun invoke(
        measureScope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        val size = maxOf(placeable.width, placeable.height)
        return measureScope.layout(size, size) {
            // Integer halves are subtracted, so a 40 by 100 child gives size 100 and x = 50 - 20 =
            // 30. A child wider than it is tall gives x = 0 and leaves empty rows beneath it.
            val x = (size / 2) - (placeable.width / 2)

            placeable.place(x, y = 0)
        }
    }
}
