package com.syrino.android.data.json.webui;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * A web page's header colour.
 */
@SuppressWarnings("unused") // Filled by Gson
public class JSHeaderThemeData extends JsonData {
    @SerializedName("color")
    public String color = "";
    @SerializedName("light")
    public boolean isLight = false;

    @Override
    public boolean isEmpty() {
        return color.isEmpty();
    }
}
