package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused") // Filled by Gson
public class UserTokenData extends JsonData {
    @SerializedName("access_token")
    public MobileAccessToken accessToken = new MobileAccessToken();

    public String getTokenString() {
        return accessToken.token;
    }

    @Override
    public boolean isEmpty() {
        return accessToken.isEmpty();
    }
}
