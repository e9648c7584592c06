package com.syrino.android.features.midetec.data.pusher;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.constants.UserRole;

import java.io.Serializable;

/** Realtime "user_join" payload: a user joined a space, with the role they got there. */
@SuppressWarnings("unused") // Filled by Gson
public class UserJoinedSpaceEventData implements Serializable {
    @SerializedName("user_id")
    public long userId = -1L;
    @SerializedName("space_id")
    public long spaceId = -1L;
    @SerializedName("space_type")
    public String spacetype = "";
    @SerializedName("membership")
    public Membership membership = new Membership();

    public static class Membership implements Serializable {
        @SerializedName("role") public UserRole role = null;
    }
}
