package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.VideoThumbnailCapturedData;

/**
 * An uploaded image or file.
 */
@SuppressWarnings("unused") // Filled by Gson
public class AssetData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("name")
    public String name = "";
    @SerializedName("url")
    public String assetUrl = "";
    @SerializedName("status")
    public String status = "";
    @SerializedName("content_type")
    public String contentType = "";
    @SerializedName("size")
    public long size = 0L;

    public boolean isImage() {
        return contentType == null || contentType.isEmpty() || contentType.startsWith("image/");
    }

    // An asset that only names a URL, for downloading a file that came as a link.
    public static AssetData createForDownload(String url) {
        AssetData data = new AssetData();
        data.assetUrl = url;
        data.name = android.net.Uri.parse(url).getLastPathSegment();
        if (data.name == null) data.name = url;
        return data;
    }

    // The main image of a post as an asset.
    public static AssetData createImageAssetFromPost(PostData post) {
        AssetData data = new AssetData();
        data.id = post.mainImageId;
        data.assetUrl = post.mainImageUrl;
        data.contentType = "image/jpeg";
        return data;
    }

    // The thumbnail captured from a video, reported by the realtime channel.
    public static AssetData createImageAssetFromRealtime(VideoThumbnailCapturedData payload) {
        AssetData data = new AssetData();
        data.id = payload.thumbnailAssetId;
        data.assetUrl = payload.thumbnailUrl;
        data.status = payload.assetStatus;
        data.contentType = "image/jpeg";
        return data;
    }

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
