package com.syrino.android.data.models

import java.io.Serializable

/**
 * A notification switch of the user's settings, by the id the server knows it under.
 */
data class NotificationSetting(
    val id: String,
    val label: String,
    val description: String,
    val value: Boolean
) : Serializable
