package com.syrino.android.data.json.space;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;
import com.syrino.android.data.json.ThemeData;
import com.syrino.android.features.customfields.constants.CustomFieldResponseType;

/**
 * A segment: a group of members who gave the same answer in a custom field.
 */
@SuppressWarnings("unused") // Filled by Gson
public class SegmentData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("title")
    public String title = "";
    @SerializedName("description")
    public String description = "";
    @SerializedName("avatar_url")
    public String avatarURL = "";
    @SerializedName("created_at")
    public String createdAt = "";
    @SerializedName("updated_at")
    public String updatedAt = "";
    @SerializedName("last_activity_at")
    public String lastActivityAt = "";
    @SerializedName("location")
    public String location = "";
    @SerializedName("creator_id")
    public long creatorId = -1L;
    @SerializedName("member_count")
    public int memberCount = 0;
    @SerializedName("custom_field_id")
    public long customFieldId = -1L;
    @SerializedName("custom_field_response_type")
    public CustomFieldResponseType customFieldResponseType = null;
    @SerializedName("theme")
    public ThemeData theme = new ThemeData();

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
