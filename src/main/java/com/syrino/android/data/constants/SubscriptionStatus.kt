/*
 * Enum of subscription states whose JSON names come from @SerializedName for Gson, plus a mapping
 * to localized labels that merges some states.
 */
package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

enum class SubscriptionStatus
{
    @SerializedName("active") ACTIVE,
    @SerializedName("paid") PAID,
    @SerializedName("past_due") PAST_DUE,
    @SerializedName("past_due_incomplete") PAST_DUE_INCOMPLETE,
    @SerializedName("trailing") TRIALING,
    @SerializedName("canceled") CANCELED,
    @SerializedName("archived") ARCHIVED;

    companion object
    {
        // The when has no else, so it must name every constant, and a new constant will not
        // compile until it gets a branch. PAST_DUE_INCOMPLETE shares the past-due label, and
        // ARCHIVED shares the canceled one.
        fun getDisplayString(status: SubscriptionStatus): MNString
        {
            return MNString.fromStringRes(when (status)
            {
                ACTIVE -> R.string.subscription_status_active
                PAID -> R.string.subscription_status_paid
                PAST_DUE, PAST_DUE_INCOMPLETE -> R.string.subscription_status_past_due
                TRIALING -> R.string.subscription_status_trialing
                CANCELED, ARCHIVED -> R.string.subscription_status_canceled
            })
        }
    }
}
