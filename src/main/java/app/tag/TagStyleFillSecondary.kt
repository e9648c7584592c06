/*
 * Exposes the theme's fillSecondary color, readable only from composable code.
 */
package app.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.theme.MNTheme

val fillSecondary: Color
    @Composable get() = MNTheme.colors.fillSecondary
