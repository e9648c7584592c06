package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused") // Filled by Gson
public class RestrictedAccessVideoData extends JsonData {
    @SerializedName("streaming_url")
    public String streamingUrl = "";
    @SerializedName("streaming_mime_type")
    public String streamingMimeType = "";

    @Override
    public boolean isEmpty() {
        return streamingUrl.isEmpty();
    }
}
