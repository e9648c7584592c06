/*
 * Three sentiment levels, each carrying the integer -1, 0 or 1.
 */
package com.syrino.android.features.ai.constants

enum class AiSentiment(val value: Int) {
    NEGATIVE(-1),
    NEUTRAL(0),
    POSITIVE(1)
}
