/*
 * Maps an event RSVP reply between its lowercase wire value, which Gson reads and writes through
 * the SerializedName tags, and the string resources the UI shows for it; NONE stands for no reply
 * yet.
 */
package com.syrino.android.features.events.api

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/**
 *  Response to an event
 */
enum class RsvpResponse(val value: String) {
    @SerializedName("none")
    NONE("none"),
    @SerializedName("yes")
    YES("yes"),
    @SerializedName("maybe")
    MAYBE("maybe"),
    @SerializedName("no")
    NO("no");

    /**
     * Compares each entry's value to the input ignoring case; a null or unknown input matches
     * nothing and yields null.
     */
    fun fromString(rsvp: String?): RsvpResponse? {
        for (response in RsvpResponse.values()) {
            if (response.value.equals(rsvp, true)) {
                return response;
            }
        }
        return null
    }

    fun getDisplayString(): MNString {
        return MNString.fromStringRes(
                when(this) {
                    NONE -> R.string.no_rsvp
                    YES -> R.string.going
                    MAYBE -> R.string.maybe_going
                    NO -> R.string.not_going
                }
        )
    }

    /**
     * NONE gets its own resource, while every other response passes its long display string as the
     * argument to a template resource.
     */
    fun getEmptyResultDisplayString(): MNString {
        return when (this) {
            NONE -> MNString.fromStringRes(R.string.everyone_has_rsvped)
            else -> MNString.fromStringRes(R.string.no_rsvp_template, this.getDisplayString())
        }
    }

    fun getShortDisplayString(): MNString {
        return MNString.fromStringRes(
                when(this) {
                    NONE -> R.string.no_rsvp
                    YES -> R.string.going
                    // MAYBE is the only response whose short resource differs from the long one.
                    MAYBE -> R.string.maybe
                    NO -> R.string.not_going
                }
        )
    }

    /**
     * Only NONE counts as not having replied.
     */
    fun isValidRsvp() : Boolean {
        return this != NONE
    }

}
