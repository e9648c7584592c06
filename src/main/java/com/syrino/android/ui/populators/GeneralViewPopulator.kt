package com.syrino.android.ui.populators

import android.content.res.ColorStateList
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Fills in plain views the same way wherever they appear.
 */
object GeneralViewPopulator {

    /** Tints the spinner with a color resource. */
    @JvmStatic
    fun populateSpinner(spinner: ProgressBar, @ColorRes colorRes: Int) {
        populateSpinnerColor(spinner, ContextCompat.getColor(spinner.context, colorRes))
    }

    /** Tints the spinner with a resolved color. */
    @JvmStatic
    fun populateSpinnerColor(spinner: ProgressBar, @ColorInt color: Int) {
        spinner.indeterminateTintList = ColorStateList.valueOf(color)
        spinner.progressTintList = ColorStateList.valueOf(color)
    }
}
