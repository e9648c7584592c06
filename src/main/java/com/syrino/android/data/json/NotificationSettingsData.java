package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * One notification switch of the user's settings.
 */
@SuppressWarnings("unused") // Filled by Gson
public class NotificationSettingsData extends JsonData {
    @SerializedName("id")
    public String id = "";
    @SerializedName("label")
    public String label = "";
    @SerializedName("description")
    public String description = "";
    @SerializedName("value")
    public boolean value = false;

    @Override
    public boolean isEmpty() {
        return id.isEmpty();
    }
}
