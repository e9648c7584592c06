package com.syrino.android.features.midetec.data.pusher;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Realtime "reorder_spaces" payload: the new position of each space of one collection. */
@SuppressWarnings("unused") // Filled by Gson
public class CollectionReorganizedEventData implements Serializable {
    @SerializedName("collection_id")
    public long collectionId = -1L;
    @SerializedName("position_map")
    public Map<Long, Integer> positionMap = new HashMap<>();
}
