package common

import androidx.compose.runtime.Composable
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/** A title bar's text, in the title style. */
@Composable
fun FeatureItemRowContent(model: TextModel) {
    TextComponent(model = model, style = MNTheme.newTypography.titleMedium)
}
