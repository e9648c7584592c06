package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused") // Filled by Gson
public class UserTokenData extends JsonData {
    @SerializedName("token")
    public String tokenString = "";
    @SerializedName("user_id")
    public long userId = -1L;

    @Override
    public boolean isEmpty() {
        return tokenString.isEmpty();
    }
}
