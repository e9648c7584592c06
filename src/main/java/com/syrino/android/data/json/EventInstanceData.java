package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * One occurrence of an event with the event itself.
 */
@SuppressWarnings("unused") // Filled by Gson
public class EventInstanceData extends JsonData {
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
    @SerializedName("event")
    public EventData event = new EventData();

    public EventInstanceThinData toThin() {
        EventInstanceThinData thin = new EventInstanceThinData();
        thin.id = id; thin.index = index; thin.startsAt = startsAt; thin.endsAt = endsAt;
        thin.rsvpYesCount = rsvpYesCount; thin.rsvpMaybeCount = rsvpMaybeCount; thin.rsvpNoCount = rsvpNoCount;
        thin.effectiveLocksRsvps = effectiveLocksRsvps; thin.hasNext = hasNext; thin.hasPrevious = hasPrevious;
        return thin;
    }

    @Override
    public boolean isEmpty() {
        return index.isEmpty();
    }
}
