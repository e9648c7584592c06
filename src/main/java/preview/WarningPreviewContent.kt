/*
 * Renders a warning-coloured box with the caller's text centred in it and a half-transparent X
 * drawn across its background, using theme colours, spacing and typography.
 */
package preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

class WarningPreviewContent(private val modifier: Modifier, private val text: MNString) {
    @Composable
    operator fun invoke() {
        // This is the label's colour at 50% alpha, so the cross reads fainter than the text.
        val crossLinesColor = MNTheme.colors.textOnWarning.copy(alpha = 0.5f)
        // drawBehind precedes padding, so the X spans the full box, and the caller's modifier is
        // applied last, inside the padding. Keying remember on the colour keeps one draw object
        // until that colour changes.
        Box(
            modifier = Modifier
                .background(MNTheme.colors.fillWarning)
                .drawBehind(remember(crossLinesColor) { CrossLinesDrawLambda(crossLinesColor) })
                .padding(MNTheme.spaces.spacing100)
                .then(modifier),
            contentAlignment = Alignment.Center
        ) {
            TextComponent(
                model = TextModel(
                    text = text,
                    textColor = MNTheme.colors.textOnWarning
                ),
                style = MNTheme.newTypography.body
            )
        }
    }
}
