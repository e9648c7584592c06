package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused") // Filled by Gson
public class AppTokenData extends JsonData {
    @SerializedName("token")
    public String tokenString = "";

    @Override
    public boolean isEmpty() {
        return tokenString.isEmpty();
    }
}
