package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * A link resolved into a preview card (title, image, provider).
 */
@SuppressWarnings("unused") // Filled by Gson
public class NorbeRexData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("url")
    public String url = "";
    @SerializedName("title")
    public String title = "";
    @SerializedName("description")
    public String description = "";
    @SerializedName("image_url")
    public String imageUrl = "";
    @SerializedName("provider_name")
    public String providerName = "";
    @SerializedName("type")
    public String type = "";
    @SerializedName("value")
    public String value = "";

    @Override
    public boolean isEmpty() {
        return url.isEmpty();
    }
}
