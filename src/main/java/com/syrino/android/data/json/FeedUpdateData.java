package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * Realtime event: a feed changed in a space.
 */
@SuppressWarnings("unused") // Filled by Gson
public class FeedUpdateData extends JsonData {
    @SerializedName("space_id")
    public long spaceId = -1L;
    @SerializedName("space_type")
    public String spaceType = "";
    @SerializedName("post_id")
    public long postId = -1L;
    @SerializedName("asset_id")
    public long assetId = -1L;

    @Override
    public boolean isEmpty() {
        return spaceId <= 0;
    }
}
