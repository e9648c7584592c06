package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.space.NetworkData;

@SuppressWarnings("unused") // Filled by Gson
public class CommunityCreationData extends JsonData {
    @SerializedName("community")
    public NetworkData community = new NetworkData();
    @SerializedName("user")
    public UserData user = new UserData();
    @SerializedName("user_token")
    public String userToken = "";

    @Override
    public boolean isEmpty() {
        return community == null || community.isEmpty();
    }
}
