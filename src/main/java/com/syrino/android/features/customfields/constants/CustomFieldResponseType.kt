package com.syrino.android.features.customfields.constants

import com.google.gson.annotations.SerializedName

/**
 * How members answer a custom field; the server names it in "response_type".
 */
enum class CustomFieldResponseType(val value: String) {
    @SerializedName("badge") BADGE("badge"),
    @SerializedName("tag") TAG("tag");

    companion object {
        /** The type of the server's name for it, or null for a name this app doesn't know. */
        @JvmStatic
        fun fromValue(value: String?): CustomFieldResponseType? = entries.firstOrNull { it.value == value }
    }
}
