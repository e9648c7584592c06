package app.chat.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow

/**
 * Stores where the coach mark's anchor was laid out in the window, so the tip can point at it.
 * The mode tells the call sites apart.
 */
class CoachMarkPositionListener(
    private val targetCoordinates: MutableState<Offset>,
    private val mode: Int
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        targetCoordinates.value = coordinates.positionInWindow()
    }
}
