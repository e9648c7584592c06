package com.syrino.android.features.midetec.data.pusher;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Realtime "update_space_collection" payload: a space moved from one collection to another. */
@SuppressWarnings("unused") // Filled by Gson
public class SolmeBexMovedData implements Serializable {
    @SerializedName("space_id")
    public long spaceId = -1L;
    @SerializedName("old_collection_id")
    public long oldCollectionId = -1L;
    @SerializedName("new_collection_id")
    public long newCollectionId = -1L;
}
