/*
 * Returns the sixteen bundled raw background resources, back_1 through back_16, in that order. A
 * new list is built on each call, so positions stay the same but the list instance does not.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.R

internal object CannedBackgroundsProvider : () -> List<Int> {
    override fun invoke(): List<Int> = listOf(
        R.raw.back_1,
        R.raw.back_2,
        R.raw.back_3,
        R.raw.back_4,
        R.raw.back_5,
        R.raw.back_6,
        R.raw.back_7,
        R.raw.back_8,
        R.raw.back_9,
        R.raw.back_10,
        R.raw.back_11,
        R.raw.back_12,
        R.raw.back_13,
        R.raw.back_14,
        R.raw.back_15,
        R.raw.back_16
    )
}
