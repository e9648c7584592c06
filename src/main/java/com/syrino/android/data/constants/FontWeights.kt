package com.syrino.android.data.constants

import androidx.annotation.FontRes
import androidx.compose.ui.text.font.FontWeight
import com.syrino.android.R

/**
 * The app's font files by weight. fromString matches the entry name without regard to case.
 */
enum class FontWeights(@FontRes val fontResId: Int, val fontWeight: FontWeight)
{
    Regular(R.font.regular, FontWeight.Normal),
    Medium(R.font.medium, FontWeight.Medium),
    Bold(R.font.bold, FontWeight.Bold),
    ExtraBold(R.font.extra_bold, FontWeight.ExtraBold);

    companion object
    {
        // Unknown names load the regular font.
        @JvmStatic
        fun fromString(name: String?): FontWeights = entries.firstOrNull { it.name.equals(name, true) } ?: Regular
    }
}
