package com.syrino.android.data.json.jira;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

@SuppressWarnings("unused") // Filled by Gson
public class JiraProjectData extends JsonData {
    @SerializedName("id")
    public String id = "";
    @SerializedName("key")
    public String key = "";
    @SerializedName("name")
    public String name = "";

    @Override
    public boolean isEmpty() {
        return key.isEmpty();
    }
}
