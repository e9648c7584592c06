package app.collapsingtoolbar.internal

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds

/**
 * Modifier block that clips the content to its bounds.
 */
val ConditionalClipModifier: @Composable Modifier.() -> Modifier = {
    clipToBounds()
}
