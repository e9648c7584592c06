package com.syrino.android.data.constants

import com.google.gson.annotations.SerializedName

/**
 * Where a subscription was bought.
 */
enum class PaymentPlatform
{
    @SerializedName("apple") APPLE,
    @SerializedName("google") GOOGLE,
    @SerializedName("web") WEB
}
