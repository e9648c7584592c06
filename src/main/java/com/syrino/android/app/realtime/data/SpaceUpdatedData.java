package com.syrino.android.app.realtime.data;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * Realtime payload: a space was updated.
 */
@SuppressWarnings("unused") // Filled by Gson
public class SpaceUpdatedData extends JsonData {
    @SerializedName("space_id")
    public long spaceId = -1L;
    @SerializedName("space_type")
    public String spaceType = "";

    @Override
    public boolean isEmpty() {
        return spaceId <= 0;
    }
}
