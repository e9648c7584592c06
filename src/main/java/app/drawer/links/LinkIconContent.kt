/*
 * Draws the small link glyph for drawer link entries, sized by the shared small-icon constant and
 * tinted a fixed grey.
 */
package app.drawer.links

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.component.icon.IconComponent
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.features.drawer.components.SMALL_ICON_SIZE

@Composable
fun ColumnScope.LinkIconContent(){
    IconComponent(
        iconRes = R.drawable.link_24,
        modifier = Modifier.size(SMALL_ICON_SIZE),
        tint = StaticColors.grey6
    )
}
