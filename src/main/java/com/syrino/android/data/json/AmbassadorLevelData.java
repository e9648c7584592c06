package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * One level of a network's ambassador program.
 */
@SuppressWarnings("unused") // Filled by Gson
public class AmbassadorLevelData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("name")
    public String name = "";
    @SerializedName("image_url")
    public String imageUrl = "";
    @SerializedName("medal_image_url")
    public String medalImageUrl = "";
    @SerializedName("header_image_url")
    public String headerImageUrl = "";
    @SerializedName("background_color")
    public String backgroundColor = "";
    @SerializedName("minimum_referral")
    public int minimumReferral = 0;
    @SerializedName("reward")
    public String reward = "";

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
