/*
 * Compose preview that renders eight TextComponent rows, one for each combination of
 * strikethrough, shadow and HTML link clicking. Each row's text names its own settings. Every row
 * gets the same pair of handlers, which log a timestamped message.
 */
package app.preview.text

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Preview
@Composable
fun StyleVariantsSurface() {
    // LocalContext.current can only be read during composition, so it is captured here for the
    // non-composable click lambdas below.
    val context = LocalContext.current
    Surface(color = Color.White) {
        // Strikethrough is the outermost loop and the HTML flag the innermost, so the first row
        // has all three flags true and the last has all three false.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            (listOf(true, false)).forEach { isStrikeThrough ->
                (listOf(true, false)).forEach { hasShadow ->
                    (listOf(true, false)).forEach { isHtmlLinkClickEnabled ->
                        TextComponent(
                            model = TextModel(
                                text = MNString.fromString("Strikethrough: $isStrikeThrough, Shadow: $hasShadow. HTML: $isHtmlLinkClickEnabled"),
                                isHtmlLinkClickEnabled = isHtmlLinkClickEnabled,
                                isStrikeThrough = isStrikeThrough,
                                hasShadow = hasShadow,
                            ),
                            style = MNTheme.newTypography.body,
                            onClick = { context.log("onClick triggered ${System.currentTimeMillis()}") },
                            onLongClick = { context.log("onLongClick triggered ${System.currentTimeMillis()}") },
                        )
                    }
                }
            }
        }
    }
}
