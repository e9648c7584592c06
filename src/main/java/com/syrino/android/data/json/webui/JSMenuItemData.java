package com.syrino.android.data.json.webui;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * One item of a web page's menu; its id is sent back when chosen.
 */
@SuppressWarnings("unused") // Filled by Gson
public class JSMenuItemData extends JsonData {
    @SerializedName("id")
    public String id = "";
    @SerializedName("text")
    public String text = "";

    @Override
    public boolean isEmpty() {
        return id.isEmpty();
    }
}
