/*
 * Renders the more-activity label as bold, upper-cased text in the theme's fifth text style,
 * coloured by whether the dark or light theme is active.
 */
package app.indicators

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.syrino.android.R
import com.syrino.android.app.component.text.LegacyTextComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.ifDarkLight

@Composable
fun RowScope.MoreActivityLabelComposable() {
    // Upper-casing here shows capitals whatever case the resource text uses.
    val styledString = MNString.fromStringRes(R.string.more_activity).withUpperCase()

    LegacyTextComponent(
        text = styledString,
        style = MNTheme.typography.textStyle5,
        fontWeight = FontWeight.Bold,
        textColor = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder),
    )
}
