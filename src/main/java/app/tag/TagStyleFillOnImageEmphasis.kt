/*
 * Exposes the theme's fillOnImageEmphasis color, readable only from composable code.
 */
package app.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme

val fillOnImageEmphasis: Color
    @Composable get() = MNTheme.colors.fillOnImageEmphasis
