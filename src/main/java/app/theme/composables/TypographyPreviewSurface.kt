/*
 * Shows the typography styles table on a white Surface for previewing.
 */
package app.theme.composables

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun TypographyPreviewSurface() {
    Surface(color = Color.White) {
        TypographyStylesPreview()
    }
}
