package com.syrino.android.features.midetec.data;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/** A realtime payload that gives new positions by id. */
@SuppressWarnings("unused") // Filled by Gson
public class PositionMapData implements Serializable {
    @SerializedName("position_map")
    @Nullable
    public Map<Long, Integer> positionMap = null;
}
