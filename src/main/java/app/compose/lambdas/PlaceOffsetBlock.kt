package app.compose.lambdas

import androidx.compose.ui.layout.Placeable
import kotlin.math.roundToInt

class PlaceOffsetBlock(
    private val placeable: Placeable,
    private val owner: FlowOwner
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Shift horizontally against the owner's current x value, scaled to pixels
        val offset = -owner.x.value
        with(scope) {
            // Placement runs opposite to x. Whole pixels: scale 2 and x 1.3 give 2 × -1.3 = -2.6,
            // rounded to -3.
            placeable.placeWithLayer((owner.scale() * offset).roundToInt(), 0)
        }
    }
}
