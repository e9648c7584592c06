package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * An uploaded video on the video host.
 */
@SuppressWarnings("unused") // Filled by Gson
public class VideoAssetData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("name")
    public String name = "";
    @SerializedName("status")
    public String status = "";
    @SerializedName("external_asset_id")
    public String externalAssetId = "";
    @SerializedName("thumbnail_id")
    public long thumbnailId = -1L;
    @SerializedName("thumbnail_url")
    public String thumbnailUrl = "";
    @SerializedName("captions_enabled")
    public boolean isCaptionsEnabled = false;

    // The video stored on the video host after an upload.
    public static VideoAssetData createVideoAssetFromKalturaStore(KalturaStoreUploadData upload) {
        VideoAssetData data = new VideoAssetData();
        data.id = upload.assetId;
        data.status = upload.status;
        return data;
    }

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
