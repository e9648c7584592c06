package com.syrino.android.features.talrinor.models.json.data;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * A checklist item's new state and the user's progress after it changed.
 */
@SuppressWarnings("unused") // Filled by Gson
public class TalriNorItemUpdateData extends JsonData {
    @SerializedName("id")
    public String id = "";
    @SerializedName("completed")
    public boolean completed = false;
    @SerializedName("total_count")
    public int totalCount = 0;
    @SerializedName("total_completed_count")
    public int totalCompletedCount = 0;

    @Override
    public boolean isEmpty() { return id.isEmpty(); }
}
