package com.syrino.android.data.json.jira;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * A reference to a tracker object by id, key or name.
 */
@SuppressWarnings("unused") // Filled by Gson
public class JiraObjectData extends JsonData {
    @SerializedName("id")
    public String id = "";
    @SerializedName("key")
    public String key = "";
    @SerializedName("name")
    public String name = "";

    public static JiraObjectData asKey(String key) { JiraObjectData data = new JiraObjectData(); data.key = key; return data; }
    public static JiraObjectData asName(String name) { JiraObjectData data = new JiraObjectData(); data.name = name; return data; }

    @Override
    public boolean isEmpty() {
        return key.isEmpty() && name.isEmpty() && id.isEmpty();
    }
}
