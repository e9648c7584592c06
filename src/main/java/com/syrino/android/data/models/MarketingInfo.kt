package com.syrino.android.data.models

import com.syrino.android.models.utils.SharedPrefUtil
import org.json.JSONObject

/**
 * Where the user came from, as the install or deep link attribution reported it (campaign,
 * channel, feature). Kept so later sign-ups can carry it.
 */
class MarketingInfo private constructor()
{
    companion object
    {
        private const val PREF_PREFIX = "marketing_"
        private val KEYS = listOf("~campaign", "~channel", "~feature", "~stage", "~referring_link")

        private val instance = MarketingInfo()

        @JvmStatic
        fun getInstance(): MarketingInfo = instance
    }

    // The attribution values by key without the leading "~".
    val params: Map<String, String>
        get() = KEYS.associate { it.removePrefix("~") to SharedPrefUtil.getString(PREF_PREFIX + it.removePrefix("~"), "") }
            .filterValues { it.isNotEmpty() }

    fun handleBranchIOParams(params: JSONObject)
    {
        KEYS.forEach { key ->
            val value = params.optString(key, "")
            if (value.isNotEmpty()) SharedPrefUtil.putString(PREF_PREFIX + key.removePrefix("~"), value)
        }
    }
}
