package com.syrino.android.data.json.webui;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * A domain whose links open inside the app.
 */
@SuppressWarnings("unused") // Filled by Gson
public class InAppDomainData extends JsonData {
    @SerializedName("domain")
    public String domain = "";

    @Override
    public boolean isEmpty() {
        return domain.isEmpty();
    }
}
