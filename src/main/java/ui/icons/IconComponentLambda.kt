/*
 * Holds an icon id, a modifier and a color so that a composable content slot can later draw
 * IconComponent with exactly those values.
 */
package ui.icons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.component.icon.IconComponent

internal class IconComponentLambda(
    val iconId: Int,
    val modifier: Modifier,
    val iconColor: Color,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconComponent(iconId, modifier, iconColor)
    }
}
