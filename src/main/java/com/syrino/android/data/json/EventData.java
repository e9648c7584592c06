package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * An event post: where and when it happens and how members answer.
 */
@SuppressWarnings("unused") // Filled by Gson
public class EventData extends PostData {
    @SerializedName("event_type")
    public String eventType = "";
    @SerializedName("external_event_link_type")
    public String externalEventLinkType = "";
    @SerializedName("has_external_event_link")
    public boolean hasExternalEventLink = false;
    @SerializedName("event_link_url")
    public String eventLinkUrl = "";
    @SerializedName("conference_url")
    public String conferenceUrl = "";
    @SerializedName("conference_setting_id")
    public String conferenceSettingId = "";
    @SerializedName("calendar_link")
    public String calendarLink = "";
    @SerializedName("text_chat_link")
    public String textChatLink = "";
    @SerializedName("time_zone")
    public String timeZone = "";
    @SerializedName("header_image_url")
    public String headerImageUrl = "";
    @SerializedName("header_video")
    public HeaderVideoData headerVideo = new HeaderVideoData();
    @SerializedName("rsvp_enabled")
    public boolean rsvpEnabled = true;
    @SerializedName("lock_rsvps_per_instance")
    public boolean lockRsvpsPerInstance = false;
    @SerializedName("restricted_event")
    public boolean restrictedEvent = false;
    @SerializedName("series_id")
    public String seriesId = "";
    @SerializedName("recurring")
    public boolean isRecurring = false;
    @SerializedName("street")
    public String street = "";
    @SerializedName("city")
    public String city = "";
    @SerializedName("state")
    public String state = "";
    @SerializedName("zip")
    public String zip = "";
    @SerializedName("recurrence_rule_texts")
    public List<RecurrenceRuleText> recurrenceRuleTexts = new ArrayList<>();
    @SerializedName("event_instance")
    public EventInstanceThinData eventInstance = new EventInstanceThinData();
    @SerializedName("upcoming_event_instances")
    public List<EventInstanceThinData> upcomingEventInstances = new ArrayList<>();

    public String getStreet() { return street == null ? "" : street; }

    public String getCityAndZip() {
        StringBuilder sb = new StringBuilder(city == null ? "" : city);
        if (state != null && !state.isEmpty()) sb.append(sb.length() > 0 ? ", " : "").append(state);
        if (zip != null && !zip.isEmpty()) sb.append(sb.length() > 0 ? " " : "").append(zip);
        return sb.toString();
    }

    // The event of a fetched instance, with that instance as its current one.
    public static EventData createFromInstance(EventInstanceData instance) {
        EventData data = instance.event;
        data.eventInstance = instance.toThin();
        return data;
    }

    // A recurrence description for the UTC offsets (in hours) between min and max.
    public static class RecurrenceRuleText implements java.io.Serializable {
        @SerializedName("min")
        public int min = 0;
        @SerializedName("max")
        public int max = 0;
        @SerializedName("text")
        public String text = "";
    }

}
