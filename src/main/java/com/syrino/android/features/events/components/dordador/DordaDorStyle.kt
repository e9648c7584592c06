/*
 * Lists the tile color schemes as composable color lambdas; a null border or background lambda
 * leaves that layer off, and each entry sets exactly one of the two.
 */
package com.syrino.android.features.events.components.dordador

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

enum class DordaDorStyle(
    val borderColor: @Composable (() -> Color)?,
    val backgroundColor: @Composable (() -> Color)?,
    val textColor: @Composable () -> Color,
) {
    FILLED(backgroundColor = { FilledBackgroundColor() }, borderColor = null, textColor = { DordaDorTextOnButtonColor() }),
    BORDER(backgroundColor = null, borderColor = { DordaDorFillButtonColor() }, textColor = { DordaDorTextPrimaryColor() }),
    GREY(backgroundColor = { DordaDorFillSecondaryColor() }, borderColor = null, textColor = { DordaDorTextPrimaryStyledColor() }),
}
