package com.syrino.android.app.realtime.data;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;
import com.syrino.android.data.json.UserPollData;
import com.syrino.android.features.events.api.RsvpResponse;

import java.util.List;
import java.util.Map;

/**
 * Realtime payload: the current user's tracked ids changed. A list left out (null) is unchanged;
 * with hasOverflow the payload was too large and the user is fetched again instead.
 */
@SuppressWarnings("unused") // Filled by Gson
public class UserUpdatedData extends JsonData {
    @SerializedName("has_overflow")
    public boolean hasOverflow = false;
    @SerializedName("muted_space_chat_conversation_ids")
    public List<Long> mutedSpaceConversationIds;
    @SerializedName("notification_disabled_space_ids")
    public List<Long> notificationDisabledSpaceIds;
    @SerializedName("commented_post_ids")
    public List<Long> commentedPostIds;
    @SerializedName("cheered_post_ids")
    public List<Long> cheeredPostIds;
    @SerializedName("replied_comment_ids")
    public List<Long> repliedCommentIds;
    @SerializedName("cheered_comment_ids")
    public List<Long> cheeredCommentIds;
    @SerializedName("answered_post_ids")
    public List<UserPollData> answeredPostIds;
    @SerializedName("rsvps_by_event_ids")
    public Map<Long, RsvpResponse> rsvpsByEventIds;
    @SerializedName("rsvps_by_instance_ids")
    public Map<Long, RsvpResponse> rsvpsByInstanceIds;

    @Override
    public boolean isEmpty() {
        return false;
    }
}
