package com.syrino.android.features.live.logging.body;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a live stream's debug log, sent to the server: the kind of entry (its event) and,
 * for entries about an attendee, the attendee's id.
 */
public class LivestreamLogBody
{
    @SerializedName("event")
    private final String event;
    @SerializedName("attendee_id")
    private Long attendeeId;

    public LivestreamLogBody(String event)
    {
        this.event = event;
    }

    public String getEvent()
    {
        return event;
    }

    public Long getAttendeeId()
    {
        return attendeeId;
    }

    public void setAttendeeId(Long attendeeId)
    {
        this.attendeeId = attendeeId;
    }
}
