/*
 * Measures a collapsing toolbar layout whose first child is the toolbar and whose remaining
 * children are bodies, then hands the results to ToolbarPlacementBlock. The toolbar is measured
 * first, body limits come from the scroll strategy and toolbarState.minHeight, and the layout
 * takes the larger of the toolbar and body sizes. Scrolling is not applied here: layoutState is
 * passed on so the placement block reads its offset each time it places.
 */
package app.collapsingtoolbar.internal

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection

import com.syrino.android.app.managers.Config
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.compose.components.collapsingtoolbar.ScrollStrategy

import kotlin.math.max

class CollapsingToolbarMeasurePolicy(
    private val scrollStrategy: ScrollStrategy,
    private val toolbarState: CollapsingToolbarState,
    private val layoutState: CollapsingToolbarLayoutState,
    private val layoutDirection: LayoutDirection
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The child count is checked only in debug builds; elsewhere a single child gives an empty
        // body list, and the sizes fall back to the toolbar alone.
        if (Config.isDebug() && measurables.size < 2) {
            error("The number of children should be at least 2: a CollapsingToolbar and at least one body.")
        }

        // Dropping the minimums lets the toolbar be narrower and shorter than the parent requires.
        val toolbarConstraints = constraints.copy(minHeight = 0, minWidth = 0)
        val toolbarPlaceable = measurables[0].measure(toolbarConstraints)

        // The body's max height depends on the scroll strategy.
        val bodyConstraints = constraints.run {
            val maxHeight = maxHeight
                .let {
                    when (scrollStrategy) {
                        // With ExitUntilCollapsed the collapsed toolbar stays on screen, so bodies
                        // lose its height: a max of 800 with minHeight 56 gives 744, floored at 0.
                        ScrollStrategy.ExitUntilCollapsed -> {
                            (it - toolbarState.minHeight).coerceAtLeast(0)
                        }
                        ScrollStrategy.EnterAlways, ScrollStrategy.EnterAlwaysCollapsed -> {
                            it
                        }
                    }
                }
            this.copy(
                maxHeight = maxHeight,
                minWidth = 0,
                minHeight = 0
            )
        }
        val sublisOfMeasurables = measurables
            .subList(1, measurables.size)
        // A child without LayoutParentData gets a null alignment and is later stacked under the
        // toolbar; indexes line up with placeables.
        val eachAlignment = sublisOfMeasurables
            .map { placeable -> (placeable.parentData as? LayoutParentData)?.alignment }
        val placeables = sublisOfMeasurables
            .map { measurable -> measurable.measure(bodyConstraints) }

        val toolbarHeight = toolbarPlaceable.height
        val toolbarWidth = toolbarPlaceable.width
        // Sizes are maxima, not sums: a toolbar 360 wide with bodies 300 and 400 wide gives 400,
        // which is then clamped to 380 if that is the max width.
        val width = max(toolbarWidth, placeables.maxOfOrNull { it.width } ?: 0)
            .coerceIn(constraints.minWidth, constraints.maxWidth)
        val height = max(toolbarHeight, placeables.maxOfOrNull { it.height } ?: 0)
            .coerceIn(constraints.minHeight, constraints.maxHeight)

        return layout(
            width = width,
            height = height,
            placementBlock = ToolbarPlacementBlock(
                items = placeables,
                placeable = toolbarPlaceable,
                state = layoutState,
                alignments = eachAlignment,
                offsetY = toolbarHeight,
                width = width,
                height = height,
                direction = layoutDirection
            )
        )
    }
}
