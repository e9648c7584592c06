package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

data class TaxBody(
    @SerializedName("zip_code") val zipCode: String,
    @SerializedName("country_code") val countryCode: String,
    @SerializedName("tax_id") val taxId: String?
) {
    companion object {
        @JvmStatic
        fun createForFetch(zipCode: String, countryCode: String, taxId: String?) = TaxBody(zipCode, countryCode, taxId)
    }
}
