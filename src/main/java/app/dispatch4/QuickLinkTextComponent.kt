/*
 * Callable composable on a RowScope that shows one fixed MNString as DrawerText, 12dp from the
 * start, in the static grey6 color. Each instance holds one text, and its color and padding do not
 * change.
 */
package app.dispatch4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.extensions.toMNColor
import com.syrino.android.features.drawer.components.DrawerText

class QuickLinkTextComponent(
    private val text: MNString
) {
    @Composable
    fun RowScope.invoke() {

        DrawerText(
            modifier = Modifier.padding(
                start = 12.dp
            ),

            text = text,
            color = StaticColors.grey6.toMNColor()
        )
    }
}
