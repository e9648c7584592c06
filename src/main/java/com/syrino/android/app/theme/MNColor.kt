/*
 * Builds the light or dark color set from theme data, supplies a default through a composition
 * local, and draws color swatches for design previews. The previews wrap content in MNTheme, which
 * the swatch text reads for its typography.
 */
package com.syrino.android.app.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.spaces.api.Network
import app.theme.composables.ColorPalettePreview
import app.theme.composables.ColorPreviewLambda
import app.theme.composables.DefaultColorThemeProvider
import app.theme.composables.DiagonalSplitDrawer
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.UiModePreview
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * The static local's factory runs only when no enclosing provider sets a value, giving the
 * DefaultColorThemeProvider set.
 */
val LocalMNColors: ProvidableCompositionLocal<MNColors> = staticCompositionLocalOf { DefaultColorThemeProvider() }

/**
 * When theme is omitted, its default expression is evaluated again on each call.
 */
fun getMNColors(
    isDarkMode: Boolean,
    theme: ThemeData = Network.intermediate(true).theme
): MNColors {
    return if (isDarkMode)
        DarkColorTheme(theme)
    else LightColorTheme(theme)
}

@UiModePreview
@Composable
fun SemanticColorsPreview() {
    MNTheme {
        ColorPalettePreview()
    }
}

@Preview
@Composable
fun StaticColorsPreview() {
    MNTheme {
        ColorPreviewLambda.invoke()
    }
}

@Composable
fun ColorPreview(text: String, color: Color) {
    TextComponent(
        model = TextModel(
            text = text.toMNString(),
            textColor = when {
                color.alpha < 1f -> StaticColors.grey4
                color.luminance() > 0.5f -> StaticColors.black
                else -> StaticColors.white
            }
        ),
        style = MNTheme.newTypography.body,
        modifier = Modifier
            .drawBehind(DiagonalSplitDrawer)
            .background(color)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    )
}
