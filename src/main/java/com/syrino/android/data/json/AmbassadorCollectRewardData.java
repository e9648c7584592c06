package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * A reward the user collected on reaching an ambassador level.
 */
@SuppressWarnings("unused") // Filled by Gson
public class AmbassadorCollectRewardData extends JsonData {
    @SerializedName("level_id")
    public long levelId = -1L;
    @SerializedName("message")
    public String message = "";
    @SerializedName("collected_at")
    public String collectedAt = "";

    @Override
    public boolean isEmpty() {
        return levelId <= 0;
    }
}
