/*
 * Draws the add_boxed_fill_16 drawable tinted grey6 at SMALL_ICON_SIZE. As a ColumnScope
 * extension, it can only be called from column-scoped content, such as the IconContainer slot in
 * QuickCreateRowContent.
 */
package app.quickcreate

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.R
import com.syrino.android.app.component.icon.IconComponent
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.features.drawer.components.SMALL_ICON_SIZE

@Composable
fun ColumnScope.QuickCreateIconContent() {
    IconComponent(
        iconRes = R.drawable.add_boxed_fill_16,
        tint = StaticColors.grey6,
        modifier = Modifier.size(SMALL_ICON_SIZE)
    )
}
