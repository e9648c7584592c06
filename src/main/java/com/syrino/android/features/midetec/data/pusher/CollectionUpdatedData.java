package com.syrino.android.features.midetec.data.pusher;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.FeatureFlagMap;

import java.io.Serializable;

/** Realtime "update_collection" payload: the collection's new name, visibility and features. */
@SuppressWarnings("unused") // Filled by Gson
public class CollectionUpdatedData implements Serializable {
    @SerializedName("collection_id")
    public long collectionId = -1L;
    @SerializedName("name")
    public String name = "";
    @SerializedName("visible_to_members")
    public boolean isVisibleToMembers = true;
    @SerializedName("enabled_features")
    public FeatureFlagMap enabledFeatures = new FeatureFlagMap();
}
