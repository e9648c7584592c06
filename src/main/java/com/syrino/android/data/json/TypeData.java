package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused") // Filled by Gson
public class TypeData extends JsonData {
    @SerializedName("name")
    public String name = "";
    @SerializedName("type")
    public String type = "";

    @Override
    public boolean isEmpty() {
        return name.isEmpty();
    }
}
