/*
 * One ring's current radius and opacity for drawing.
 */
package com.syrino.android.ui.compose.components.pulsar

import androidx.compose.ui.unit.Dp

data class PulsarState(
    val radius: Dp,
    val alpha: Float
)
