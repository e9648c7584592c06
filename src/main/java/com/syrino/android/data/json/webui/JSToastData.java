package com.syrino.android.data.json.webui;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * A web page's request to show a toast.
 */
@SuppressWarnings("unused") // Filled by Gson
public class JSToastData extends JsonData {
    @SerializedName("message")
    public String message = "";
    @SerializedName("type")
    public String type = "";

    @Override
    public boolean isEmpty() {
        return message.isEmpty();
    }
}
