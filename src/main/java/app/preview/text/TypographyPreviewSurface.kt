/*
 * Preview entry point that draws TypographyPreview on a white Surface, because TypographyPreview
 * has no @Preview annotation and no background of its own.
 */
package app.preview.text

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun TypographyPreviewSurface() {
    Surface(color = Color.White) {
        TypographyPreview()
    }
}
