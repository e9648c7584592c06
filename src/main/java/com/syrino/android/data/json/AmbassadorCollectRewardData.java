package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * A reward the user collected on reaching an ambassador level.
 */
@SuppressWarnings("unused") // Filled by Gson
public class AmbassadorCollectRewardData extends JsonData {
    @SerializedName("level_id")
    public long id = -1L;
    @SerializedName("message")
    public String hostMessage = "";
    @SerializedName("collected_at")
    public String collectedAt = "";

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
