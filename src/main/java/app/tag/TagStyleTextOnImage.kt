/*
 * Exposes the theme's textOnImage color, readable only from composable code.
 */
package app.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme

val textOnImage: Color
    @Composable get() = MNTheme.colors.textOnImage
