package ui.compose.buttons

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.StrokeCap
import com.syrino.android.ui.compose.components.button.ButtonStyle

/**
 * Button body: the given content in a centered row; while [hidden] the row is made invisible
 * and a spinner in the style's content color is drawn in its place.
 */
fun ButtonContentRenderer(
    hidden: Boolean,
    style: ButtonStyle,
    content: @Composable RowScope.() -> Unit
): @Composable RowScope.() -> Unit = {
    Box(contentAlignment = Alignment.Center) {
        // Alpha 0 hides the content but keeps its measured size, so the button does not shrink
        // while the spinner shows.
        Row(
            modifier = Modifier.alpha(if (hidden) 0.0f else 1.0f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            content()
        }
        if (hidden) {
            // The spinner is centered on top of the invisible row and is sized by the style rather
            // than the content. Its track and arc share the content color, at 10% and 60% alpha.
            CircularProgressIndicator(
                modifier = Modifier.size(style.size.spinnerSize),
                color = style.computeContentColor().copy(alpha = 0.6f),
                backgroundColor = style.computeContentColor().copy(alpha = 0.1f),
                strokeCap = StrokeCap.Round
            )
        }
    }
}
