/*
 * Lays out one quick-create drawer row: the icon inside an IconContainer, then a label resolved
 * from a string resource id, with both icon and text in grey6.
 */
package app.quickcreate

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.extensions.toMNColor
import com.syrino.android.features.drawer.components.DrawerText
import com.syrino.android.features.drawer.components.IconContainer

@Composable
fun RowScope.QuickCreateRowContent(
    @StringRes labelRes: Int,
) {
    IconContainer(
        content = {
            QuickCreateIconContent()
        }
    )
    // Because it is emitted after the container, the label follows the icon in the row.
    DrawerText(
        text = MNString.fromStringRes(labelRes),
        color = StaticColors.grey6.toMNColor()
    )
}
