/*
 * Compose preview that stacks eight TextComponent rows, one for each combination of the HTML link
 * click flag, a click handler being present, and a long-click handler being present. Each row's
 * text states its own combination. The handlers pass a timestamped message to context.log.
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
fun ClickableVariantsSurface() {
    val context = LocalContext.current
    // The loops below reuse these names as their lambda parameters, but each listOf is built
    // outside its lambda, so it picks up these logging handlers.
    val onClick: () -> Unit = { context.log("onClick triggered ${System.currentTimeMillis()}") }
    val onLongClick: () -> Unit = { context.log("onLongClick triggered ${System.currentTimeMillis()}") }

    Surface(color = Color.White) {
        // The loops run outer to inner, giving 2×2×2 = 8 rows: the first reads "HTML: true,
        // onClick: true, onLongClick: true" and the last has all three false.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            (listOf(true, false)).forEach { isHtmlLinkClickEnabled ->
                (listOf(onClick, null)).forEach { onClick ->
                    (listOf(onLongClick, null)).forEach { onLongClick ->
                        TextComponent(
                            model = TextModel(
                                text = MNString.fromString("HTML: $isHtmlLinkClickEnabled, onClick: ${onClick != null}, onLongClick: ${onLongClick != null}"),
                                isHtmlLinkClickEnabled = isHtmlLinkClickEnabled,
                            ),
                            style = MNTheme.newTypography.body,
                            onClick = onClick,
                            onLongClick = onLongClick,
                        )
                    }
                }
            }
        }
    }
}
