package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * The user's pass into an external event (e.g. its Zoom link).
 */
@SuppressWarnings("unused") // Filled by Gson
public class EventPassData extends JsonData {
    @SerializedName("external_event_link")
    public String externalEventLink = "";
    @SerializedName("password")
    public String password = "";

    @Override
    public boolean isEmpty() {
        return externalEventLink.isEmpty();
    }
}
