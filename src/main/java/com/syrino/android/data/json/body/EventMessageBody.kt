package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName

/**
 * A message to the members of an event whose RSVP is one of rsvpStatuses, optionally for one
 * instance only.
 */
data class EventMessageBody @JvmOverloads constructor(
    @SerializedName("rsvp_statuses") val rsvpStatuses: List<String>,
    @SerializedName("message") val message: String,
    @SerializedName("instance_index") val instanceIndex: String? = null
)
