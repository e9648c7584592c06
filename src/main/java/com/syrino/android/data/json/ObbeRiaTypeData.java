package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused") // Filled by Gson
public class ObbeRiaTypeData extends JsonData {
    @SerializedName("type")
    public String type = "";
    @SerializedName("name")
    public String name = "";
    @SerializedName("description")
    public String description = "";

    @Override
    public boolean isEmpty() {
        return type.isEmpty();
    }
}
