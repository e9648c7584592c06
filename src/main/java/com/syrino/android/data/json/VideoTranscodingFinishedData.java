package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * Realtime event: a video finished transcoding.
 */
@SuppressWarnings("unused") // Filled by Gson
public class VideoTranscodingFinishedData extends JsonData {
    @SerializedName("space_id")
    public long spaceId = -1L;
    @SerializedName("space_type")
    public String spaceType = "";
    @SerializedName("post_id")
    public long postId = -1L;
    @SerializedName("creator_id")
    public long creatorId = -1L;
    @SerializedName("asset_id")
    public long assetId = -1L;
    @SerializedName("external_asset_id")
    public String externalAssetId = "";
    @SerializedName("asset_status")
    public String assetStatus = "";
    @SerializedName("thumbnail_asset_id")
    public long thumbnailAssetId = -1L;
    @SerializedName("thumbnail_url")
    public String thumbnailUrl = "";
    @SerializedName("post_status")
    public String postStatus = "";
    @SerializedName("cheer_count")
    public int cheerCount = 0;
    @SerializedName("comment_count")
    public int commentCount = 0;

    @Override
    public boolean isEmpty() {
        return assetId <= 0;
    }
}
