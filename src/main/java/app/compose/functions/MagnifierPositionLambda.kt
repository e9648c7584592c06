package app.compose.functions

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset

/**
 * Reads the animated magnifier position each time the magnifier asks where to draw. The mode
 * tells the call sites apart.
 */
class MagnifierPositionLambda(
    private val position: State<Offset>,
    private val mode: Int
) : () -> Offset {
    override fun invoke(): Offset = position.value
}
