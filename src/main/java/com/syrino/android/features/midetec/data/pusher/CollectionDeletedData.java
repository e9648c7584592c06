package com.syrino.android.features.midetec.data.pusher;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Realtime "delete_collection" payload. */
@SuppressWarnings("unused") // Filled by Gson
public class CollectionDeletedData implements Serializable {
    @SerializedName("collection_id")
    public long collectionId = -1L;
}
