package com.syrino.android.data.json.body

import android.os.Build
import com.google.gson.annotations.SerializedName
import com.syrino.android.BuildConfig

/**
 * Describes this installation when an application token is requested.
 */
data class UserInfoBody(
    @SerializedName("platform") val platform: String = "android",
    @SerializedName("app_version") val appVersion: String = BuildConfig.VERSION_NAME,
    @SerializedName("os_version") val osVersion: String = Build.VERSION.RELEASE ?: "",
    @SerializedName("device_model") val deviceModel: String = Build.MODEL ?: ""
)
