package com.syrino.android.models.constants

import kotlin.math.roundToInt

/** Progress values as whole percentages. */
object Progress {

    /** [step] of [total] in percent, 0 to 100; 0 when there are no steps. */
    @JvmStatic
    fun computeFromFraction(step: Int, total: Int): Int =
        if (total <= 0) 0 else (step * 100f / total).roundToInt().coerceIn(0, 100)
}
