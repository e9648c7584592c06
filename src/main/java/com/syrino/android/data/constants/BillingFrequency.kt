package com.syrino.android.data.constants

/**
 * A plan's billing frequency as the server names it: order is how many units of `to` make one
 * period, and `to` is the unit in plural.
 */
enum class BillingFrequency(val value: String, val order: Int, val to: String)
{
    DAILY("daily", 1, "days"),
    WEEKLY("weekly", 1, "weeks"),
    MONTHLY("monthly", 1, "months"),
    QUARTERLY("quarterly", 3, "months"),
    SEMIANNUALLY("semiannually", 6, "months"),
    YEARLY("yearly", 1, "years");

    companion object
    {
        // Unknown or null frequencies read as monthly.
        @JvmStatic
        fun get(value: String?): BillingFrequency = entries.firstOrNull { it.value.equals(value, true) } ?: MONTHLY
    }
}
