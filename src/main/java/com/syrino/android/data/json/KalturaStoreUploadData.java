package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused") // Filled by Gson
public class KalturaStoreUploadData extends JsonData {
    @SerializedName("asset_id")
    public long assetId = -1L;
    @SerializedName("status")
    public String status = "";

    @Override
    public boolean isEmpty() {
        return assetId <= 0;
    }
}
