/*
 * Draws the switch-networks row content: a 24dp switch icon followed by the switch-networks text
 * label, with both tinted in the header icon color.
 */
package app.dispatch4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.syrino.android.R
import com.syrino.android.app.component.icon.IconComponent
import com.syrino.android.app.component.text.LegacyTextComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNColor

internal object SwitchNetworksIconLambda {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Because padding comes before size, the icon stays 24dp while the whole element measures
        // 48dp wide (16 + 24 + 8) and 32dp tall (24 + 8).
        val iconModifier = Modifier.padding(start = 16.dp, end = 8.dp, bottom = 8.dp).size(24.dp)
        IconComponent(R.drawable.switch_24, iconModifier, MNTheme.colors.iconOnHeaderTheme)
        val labelModifier = Modifier.padding(top = 11.dp, bottom = 9.dp)
        val textStyle = MNTheme.typography.textStyle3
        // The label reuses the icon's color, converted with toMNColor, and passes
        // FontWeight.Normal explicitly alongside textStyle3.
        LegacyTextComponent(MNString.fromStringRes(R.string.switch_networks), labelModifier, textStyle, FontWeight.Normal, MNTheme.colors.iconOnHeaderTheme.toMNColor())
    }
}
