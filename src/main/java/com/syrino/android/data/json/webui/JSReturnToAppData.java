package com.syrino.android.data.json.webui;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * A web page handing control back to the app, with a link to open or data to pass.
 */
@SuppressWarnings("unused") // Filled by Gson
public class JSReturnToAppData extends JsonData {
    @SerializedName("link")
    public String link = "";
    @SerializedName("data")
    public JsonElement data = null;

    public boolean isLink() { return link != null && !link.isEmpty(); }
    public boolean isData() { return data != null && !data.isJsonNull(); }
    public String asLink() { return link; }
    public String asDataJson() { return data == null ? "" : data.toString(); }

    @Override
    public boolean isEmpty() {
        return !isLink() && !isData();
    }
}
