/*
 * Carries the pulse speed, which defaults to the slowest setting.
 */
package com.syrino.android.ui.compose.components.pulsar

data class PulsarModel(
    val speed: PulsarSpeed = PulsarSpeed.SLOW
)
