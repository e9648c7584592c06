package com.syrino.android.data.models

import java.io.Serializable

/**
 * A notification switch of the user's settings, by the id the server knows it under.
 */
data class NotificationSetting(
    val id: String,
    val label: String,
    val description: String,
    var value: Boolean
) : Serializable
{
    /** Hears each change of [flag]; the user that made this setting records it for its next commit. */
    @Transient var onFlagChanged: ((Boolean) -> Unit)? = null

    var flag: Boolean
        get() = value
        set(on)
        {
            value = on
            onFlagChanged?.invoke(on)
        }
}
