/*
 * Maps a billing interval string to a localized label in two wordings: a general one and a shorter
 * one for price tiles. Any unmatched value, EMPTY included, gets R.string.blank.
 */
package com.syrino.android.data.constants

import androidx.annotation.StringDef
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    PlanInterval.MONTHLY,
    PlanInterval.YEARLY,
    PlanInterval.ONE_TIME
)
annotation class PlanInterval
{
    companion object
    {
        // EMPTY is not listed in @StringDef above, and neither function has a branch for it.
        const val EMPTY = ""
        const val MONTHLY = "month"
        const val YEARLY = "year"
        const val ONE_TIME = "one_time"

        fun getIntervalText(interval: String): MNString
        {
            return MNString.fromStringRes(when (interval)
            {
                ONE_TIME -> R.string.one_time
                MONTHLY -> R.string.monthly
                YEARLY -> R.string.annually
                else -> R.string.blank
            })
        }

        // This function has no ONE_TIME branch, so a one-time plan gets the blank label here,
        // while getIntervalText gives it R.string.one_time.
        fun getIntervalTextForPriceTile(interval: String): MNString
        {
            return MNString.fromStringRes(when (interval)
            {
                MONTHLY -> R.string.time_month
                YEARLY -> R.string.time_year
                else -> R.string.blank
            })
        }
    }
}
