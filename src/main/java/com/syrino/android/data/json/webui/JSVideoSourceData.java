package com.syrino.android.data.json.webui;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * A video a web page wants the app to play.
 */
@SuppressWarnings("unused") // Filled by Gson
public class JSVideoSourceData extends JsonData {
    @SerializedName("type")
    public String type = "";
    @SerializedName("url")
    public String url = "";
    @SerializedName("external_asset_id")
    public long externalAssetId = -1L;
    @SerializedName("video_tracking_id")
    public int videoTrackingId = -1;

    @Override
    public boolean isEmpty() {
        return url.isEmpty() && externalAssetId <= 0;
    }
}
