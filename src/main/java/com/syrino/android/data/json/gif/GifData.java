package com.syrino.android.data.json.gif;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * A GIF from the GIF provider.
 */
@SuppressWarnings("unused") // Filled by Gson
public class GifData extends JsonData {
    @SerializedName("id")
    public String id = "";
    @SerializedName("original_url")
    public String originalUrl = "";
    @SerializedName("preview_url")
    public String previewUrl = "";
    @SerializedName("width")
    public int width = 0;
    @SerializedName("height")
    public int height = 0;

    @Override
    public boolean isEmpty() {
        return originalUrl.isEmpty();
    }
}
