package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.constants.UserRole;

/**
 * An invite into a network, with the role it gives.
 */
@SuppressWarnings("unused") // Filled by Gson
public class InviteData extends JsonData {
    @SerializedName("token")
    public String token = "";
    @SerializedName("network_id")
    public long networkId = -1L;
    @SerializedName("space_id")
    public long spaceId = -1L;
    @SerializedName("space_type")
    public String spaceType = "";
    @SerializedName("role")
    public UserRole role = null;
    @SerializedName("inviter")
    public MemberData inviter = new MemberData();

    @Override
    public boolean isEmpty() {
        return token.isEmpty();
    }
}
