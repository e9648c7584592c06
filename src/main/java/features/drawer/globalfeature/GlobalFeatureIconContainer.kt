/*
 * Draws a global feature's icon in the drawer's small icon size with the grey6 tint.
 */
package features.drawer.globalfeature

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.component.icon.IconComponent
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.features.drawer.components.SMALL_ICON_SIZE
import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureState

class GlobalFeatureIconContainer(
    private val state: GlobalFeatureState
)
{
    /**
     * This is a ColumnScope extension operator, so it needs a Column's scope as receiver. It can
     * only run inside that Column's content.
     */
    @Composable
    operator fun ColumnScope.invoke()
    {
        IconComponent(state.iconId, Modifier.size(SMALL_ICON_SIZE), StaticColors.grey6)
    }
}
