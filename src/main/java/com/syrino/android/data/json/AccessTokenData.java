package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/** A user access token as the server hands it out on sign-in and sign-up. */
@SuppressWarnings("unused") // Filled by Gson
public class AccessTokenData extends JsonData {
    @SerializedName("token")
    public String token = "";
    @SerializedName("user_id")
    public long userId = -1L;

    @Override
    public boolean isEmpty() {
        return token.isEmpty();
    }
}
