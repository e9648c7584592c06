/*
 * Places the three measured title children. Start goes at the leading edge, center goes in the
 * middle, and end goes toward the trailing edge, each one vertically centered.
 */
package app.ui.title

import androidx.compose.ui.layout.Placeable
import com.syrino.android.extensions.half

class PlaceTitleChildrenLambda(val startPlaceable: Placeable, val layoutHeight: Int, val centerPlaceable: Placeable, val layoutWidth: Int, val endPlaceable: Placeable, val endSpacing: Int): (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // placeRelative mirrors x in right-to-left layouts. End x takes the larger of two values.
        // For example, width 360, endSpacing 80 and end width 60 give max(280, 300) = 300, which
        // puts the end flush with the edge.
        with(scope) {
            // START
            startPlaceable.placeRelative(x = 0, y = layoutHeight.half() - startPlaceable.height.half())
            // CENTER
            centerPlaceable.placeRelative(
                x = layoutWidth.half() - centerPlaceable.width.half(),
                y = layoutHeight.half() - centerPlaceable.height.half()
            )
            // END
            endPlaceable.placeRelative(
                x = (layoutWidth - endSpacing).coerceAtLeast(layoutWidth - endPlaceable.width),
                y = layoutHeight.half() - endPlaceable.height.half()
            )
        }
    }
}
