package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * A space's header video.
 */
@SuppressWarnings("unused") // Filled by Gson
public class HeaderVideoData extends JsonData {
    @SerializedName("type")
    public String type = "";
    @SerializedName("url")
    public String url = "";
    @SerializedName("thumbnail_url")
    public String thumbnailUrl = "";

    @Override
    public boolean isEmpty() {
        return url.isEmpty();
    }
}
