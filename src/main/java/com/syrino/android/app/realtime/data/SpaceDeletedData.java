package com.syrino.android.app.realtime.data;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * Realtime payload: a space was deleted.
 */
@SuppressWarnings("unused") // Filled by Gson
public class SpaceDeletedData extends JsonData {
    @SerializedName("space_id")
    public long spaceId = -1L;
    @SerializedName("space_type")
    public String spaceType = "";
    @SerializedName("collection_id")
    public long collectionId = -1L;
    /** The collection's space count after the deletion, when the payload carries it. */
    @SerializedName("collection_space_count")
    public Integer collectionSpaceCount = null;

    @Override
    public boolean isEmpty() {
        return spaceId <= 0;
    }
}
