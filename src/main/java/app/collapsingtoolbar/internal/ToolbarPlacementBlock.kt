/*
 * Places the measured bodies and toolbar within the size chosen by CollapsingToolbarMeasurePolicy,
 * shifting them by the scroll offset held in the layout state.
 */
package app.collapsingtoolbar.internal

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState

class ToolbarPlacementBlock(
    private val items: List<Placeable>,
    private val placeable: Placeable,
    private val state: CollapsingToolbarLayoutState,
    private val alignments: List<Alignment?>,
    private val offsetY: Int,
    private val width: Int,
    private val height: Int,
    private val direction: LayoutDirection
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            // A body with an alignment is positioned by it within the whole layout and ignores the
            // scroll offset; place is used because align already accounts for the direction. Other
            // bodies sit offsetY below the toolbar, so a toolbar height of 200 and state.offsetY
            // of -80 put the body at 120.
            items.forEachIndexed { index, item ->
                alignments[index]?.let { alignment ->
                    item.place(
                        alignment.align(
                            IntSize(item.width, item.height),
                            IntSize(width, height),
                            direction
                        )
                    )
                } ?: run {
                    item.placeRelative(0, offsetY + state.offsetY)
                }
            }
            // Placed last so it draws above the bodies.
            placeable.placeRelative(0, state.offsetY)
        }
    }
}
