/*
 * Shows a chat title as one line of primary-coloured small-title text, cut off with an ellipsis
 * when too long. Its receiver lets it be called only inside an AnimatedContent content block.
 */
package app.chat.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import themecolors.textPrimaryColor

@Composable
fun AnimatedContentScope.ChatAnimatedTitleContent(title: String) {
    // The raw String is turned into the theme's string type before it goes into the text model.
    TextComponent(
        model = TextModel(
            text = title.toMNString(),
            textColor = MNTheme.textPrimaryColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        ),
        style = MNTheme.newTypography.titleSmall,
    )
}
