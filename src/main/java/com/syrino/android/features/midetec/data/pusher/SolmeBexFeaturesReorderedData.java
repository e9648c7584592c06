package com.syrino.android.features.midetec.data.pusher;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Realtime "reorder_navigation_tabs" payload: new tab positions by tab id, for a space or the network. */
@SuppressWarnings("unused") // Filled by Gson
public class SolmeBexFeaturesReorderedData implements Serializable {
    @SerializedName("space_id")
    public long spaceId = -1L;
    @SerializedName("space_type")
    public String spaceType = "";
    @SerializedName("position_map")
    public Map<Long, Integer> positionMap = new HashMap<>();
}
