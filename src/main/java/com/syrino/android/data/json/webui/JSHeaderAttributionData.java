package com.syrino.android.data.json.webui;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * A web page's request to show an attribution in the header.
 */
@SuppressWarnings("unused") // Filled by Gson
public class JSHeaderAttributionData extends JsonData {
    @SerializedName("super_title")
    public String superTitle = "";
    @SerializedName("title")
    public String title = "";
    @SerializedName("avatar_url")
    public String avatarUrl = "";
    @SerializedName("line_color")
    public String lineColor = "";

    @Override
    public boolean isEmpty() {
        return title.isEmpty() && superTitle.isEmpty();
    }
}
