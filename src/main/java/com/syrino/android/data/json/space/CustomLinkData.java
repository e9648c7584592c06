package com.syrino.android.data.json.space;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * A custom link in a network's menu.
 */
@SuppressWarnings("unused") // Filled by Gson
public class CustomLinkData extends JsonData {
    @SerializedName("title")
    public String title = "";
    @SerializedName("url")
    public String url = "";

    @Override
    public boolean isEmpty() {
        return url.isEmpty();
    }
}
