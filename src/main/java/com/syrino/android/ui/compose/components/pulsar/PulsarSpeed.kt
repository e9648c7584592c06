/*
 * Each speed staggers pulses by a quarter of its duration, giving four pulses.
 */
package com.syrino.android.ui.compose.components.pulsar

import kotlin.math.ceil

enum class PulsarSpeed(val duration: Int) {
    SLOW(3_000),
    MEDIUM(1_500),
    FAST(1_000);

    val delay = (duration * 0.25).toLong()

    val pulsesPerCycle = ceil(duration / delay.toDouble()).toInt()
}
