package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * A user access token as the server hands it out: on sign-in and sign-up, and as a one-time mobile link.
 */
@SuppressWarnings("unused") // Filled by Gson
public class MobileAccessToken extends JsonData {
    @SerializedName("token")
    public String token = "";
    @SerializedName("network_id")
    public long networkId = -1L;

    @Override
    public boolean isEmpty() {
        return token.isEmpty();
    }
}
