/*
 * Shows an optional trailing icon for a drawer row: nothing when the resource id is null,
 * otherwise a small grey icon drawn from that resource.
 */
package drawer.solmebex

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.app.component.icon.IconComponent
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.features.drawer.components.SMALL_ICON_SIZE

@Composable
fun ColumnScope.OverflowIconContent(overflowIcon: Int?) {
    when (overflowIcon) {
        // A null id emits no composable here, so no empty icon slot is drawn.
        null -> {}
        else -> {
            IconComponent(
                iconRes = overflowIcon,
                modifier = Modifier.size(SMALL_ICON_SIZE),
                tint = StaticColors.grey6
            )
        }
    }
}
