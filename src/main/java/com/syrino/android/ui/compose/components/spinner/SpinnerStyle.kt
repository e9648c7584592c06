/*
 * Maps each spinner style to a composable colour lambda, so the colour is resolved during
 * composition. SpinnerComponent calls it for both the arc and its faded track.
 */
package com.syrino.android.ui.compose.components.spinner

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import fp.ButtonThemeIconColor
import fp.DefaultIconColor
import fp.InvertedIconColor
import fp.WarningIconColor

enum class SpinnerStyle(
    val color: @Composable () -> Color
) {
    DEFAULT({ DefaultIconColor() }),
    INVERTED({ InvertedIconColor() }),
    ON_WARNING({ WarningIconColor() }),
    ON_BUTTON_THEME({ ButtonThemeIconColor() })
}
