package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * A one-time mobile user access token (magic link).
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
