package com.syrino.android.features.midetec.data.pusher;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Realtime "user_leave" payload: a user left a space. */
@SuppressWarnings("unused") // Filled by Gson
public class UserLeftSpaceEventData implements Serializable {
    @SerializedName("user_id")
    public long userId = -1L;
    @SerializedName("space_id")
    public long spaceId = -1L;
    @SerializedName("space_type")
    public String spacetype = "";
}
