package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused") // Filled by Gson
public class MaintenanceMessageData extends JsonData {
    @SerializedName("title")
    public String title = "";
    @SerializedName("message")
    public String message = "";
    @SerializedName("is_down")
    public boolean isDown = false;

    @Override
    public boolean isEmpty() {
        return message.isEmpty();
    }
}
