package com.syrino.android.data.json.webui;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * A web page's update of the header button: new text, new icon, or both.
 */
@SuppressWarnings("unused") // Filled by Gson
public class JSHeaderButtonData extends JsonData {
    @SerializedName("text")
    public String text = null;
    @SerializedName("icon_resource")
    public String iconResource = null;

    public boolean hasTextUpdate() { return text != null; }
    public boolean hasIconUpdate() { return iconResource != null; }

    @Override
    public boolean isEmpty() {
        return text == null && iconResource == null;
    }
}
