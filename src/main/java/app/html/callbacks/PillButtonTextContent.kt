package app.html.callbacks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.syrino.android.app.component.text.LegacyTextComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.toMNString

/**
 * The text rendered inside a `PillButton`: bold small text in a theme-aware grey.
 */
val PillButtonTextContent: @Composable RowScope.() -> Unit = {
    LegacyTextComponent(
        text = "MORE ACTIVITY".toMNString(),
        style = MNTheme.typography.textStyle5,
        fontWeight = FontWeight.Bold,
        textColor = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder),
    )
}
