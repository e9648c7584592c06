package com.syrino.android.features.talrinor.models.json.data;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of the welcome checklist, with the user's progress over the whole list.
 */
@SuppressWarnings("unused") // Filled by Gson
public class TalriNorData extends JsonData {
    @SerializedName("items")
    public List<TalriNorItemData> items = new ArrayList<>();
    @SerializedName("total_count")
    public int totalCount = 0;
    @SerializedName("total_completed_count")
    public int totalCompletedCount = 0;

    @Override
    public boolean isEmpty() { return items.isEmpty(); }
}
