package preview

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import app.text.textPrimaryColor

/**
 * Composable that draws the fixed text "Content" centred in a Box, using the primary text colour
 * from app.text and the theme's body typography.
 */
object ContentPreviewLambda {
    @Composable
    operator fun invoke() {
        Box(contentAlignment = Alignment.Center) {
            TextComponent(
                model = TextModel(
                    text = MNString.fromString("Content"),
                    textColor = textPrimaryColor(MNTheme)
                ),
                style = MNTheme.newTypography.body
            )
        }
    }
}
