package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a member is online right now.
 */
@SuppressWarnings("unused") // Filled by Gson
public class PresenceData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("is_online")
    public boolean online = false;
    @SerializedName("last_seen_at")
    public String lastSeenAt = "";

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
