package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * One occurrence of a (recurring) event.
 */
@SuppressWarnings("unused") // Filled by Gson
public class EventInstanceThinData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("index")
    public String index = "";
    @SerializedName("starts_at")
    public String startsAt = "";
    @SerializedName("ends_at")
    public String endsAt = "";
    @SerializedName("rsvp_yes_count")
    public int rsvpYesCount = 0;
    @SerializedName("rsvp_maybe_count")
    public int rsvpMaybeCount = 0;
    @SerializedName("rsvp_no_count")
    public int rsvpNoCount = 0;
    @SerializedName("effective_locks_rsvps")
    public boolean effectiveLocksRsvps = false;
    @SerializedName("has_next")
    public boolean hasNext = false;
    @SerializedName("has_previous")
    public boolean hasPrevious = false;

    @Override
    public boolean isEmpty() {
        return index.isEmpty();
    }
}
