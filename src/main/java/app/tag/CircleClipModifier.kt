/*
 * Composable modifier extension that clips its receiver to a circle, so nothing outside the
 * circular outline is drawn.
 */
package app.tag

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

internal val CircleClipModifier: @Composable Modifier.() -> Modifier = {
    clip(CircleShape)
}
