package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused") // Filled by Gson
public class LinkedInTokenData extends JsonData {
    @SerializedName("access_token")
    public String token = "";
    @SerializedName("expires_in")
    public long expiresIn = -1L;

    @Override
    public boolean isEmpty() {
        return token.isEmpty();
    }
}
