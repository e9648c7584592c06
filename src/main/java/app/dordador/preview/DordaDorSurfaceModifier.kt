/*
 * Turns a DordaDorStyle into border and background modifiers that share one small
 * rounded-rectangle shape taken from the theme radii. Each function appends to the modifier it
 * receives and returns the result, so callers can chain them in either order. The style's color
 * lambdas are invoked during composition, inside these functions.
 */
package app.dordador.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.events.components.dordador.DordaDorStyle

internal class DordaDorSurfaceModifier(
    val style: DordaDorStyle,
) {
    companion object {
        /**
         * Because this is a composable getter, the shape is rebuilt from the current theme on each
         * access instead of being cached.
         */
        private val SMALL_RECT_SHAPE @Composable get() = RoundedCornerShape(MNTheme.radii.small)
    }

    /**
     * Requires style.borderColor to be non-null. The !! throws a NullPointerException during
     * composition otherwise.
     */
    @Composable
    fun strokeBorder(modifier: Modifier): Modifier =
        modifier.border(
            width = 1.dp,
            color = style.borderColor!!(),
            shape = SMALL_RECT_SHAPE
        )

    /**
     * Requires style.backgroundColor to be non-null, in the same way strokeBorder needs
     * borderColor.
     */
    @Composable
    fun fillBackground(modifier: Modifier): Modifier =
        modifier.background(
            color = style.backgroundColor!!(),
            shape = SMALL_RECT_SHAPE
        )
}
