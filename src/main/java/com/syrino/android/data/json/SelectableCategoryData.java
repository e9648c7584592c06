package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused") // Filled by Gson
public class SelectableCategoryData extends JsonData {
    @SerializedName("id")
    public String id = "";
    @SerializedName("text")
    public String text = "";
    @SerializedName("icon_url")
    public String iconUrl = "";

    @Override
    public boolean isEmpty() {
        return id.isEmpty();
    }
}
