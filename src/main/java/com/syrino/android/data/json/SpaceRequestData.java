package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * A request to join a space.
 */
@SuppressWarnings("unused") // Filled by Gson
public class SpaceRequestData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("space_id")
    public long spaceId = -1L;
    @SerializedName("status")
    public String status = "";
    @SerializedName("user")
    public MemberData user = new MemberData();

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
