/*
 * Measures a title row with three slots: start, center and end. Both side slots share one width
 * cap taken from the wider side's minimum intrinsic width. The center gets the width that remains,
 * and the row spans the full maximum width.
 */
package app.ui.title

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import com.syrino.android.extensions.half

object TitleRowMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Exactly three children are read, in this order. Fewer children throw an index error, and
        // any extras are ignored.
        val start = measurables[0]
        val center = measurables[1]
        val end = measurables[2]
        // For example, side intrinsics of 40 and 70 give a cap of 70 when it is under the limit,
        // which leaves the center a maximum of 360 − 140 = 220.
        val endSpacing = maxOf(
            start.minIntrinsicWidth(constraints.maxHeight),
            end.minIntrinsicWidth(constraints.maxHeight)
        ).coerceAtMost(constraints.maxWidth.half() - 1)
        // Both sides use the same cap, so the center keeps equal margins.
        val startPlaceable = start.measure(
            constraints.copy(minWidth = 0, maxWidth = endSpacing)
        )
        val endPlaceable = end.measure(
            constraints.copy(minWidth = 0, maxWidth = endSpacing)
        )
        val layoutWidth = constraints.maxWidth
        val centerPlaceable = center.measure(
            constraints.copy(minWidth = 0, maxWidth = layoutWidth - endSpacing * 2)
        )

        // Height is the tallest child's height, and the other children are centered within it.
        val layoutHeight = maxOf(
            startPlaceable.height,
            centerPlaceable.height,
            endPlaceable.height
        )
        return layout(layoutWidth, layoutHeight, placementBlock = PlaceTitleChildrenLambda(startPlaceable, layoutHeight, centerPlaceable, layoutWidth, endPlaceable, endSpacing))
    }
}
