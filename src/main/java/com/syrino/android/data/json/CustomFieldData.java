package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.space.SegmentData;
import java.util.ArrayList;
import java.util.List;

/**
 * A custom profile field and the segments (answers) members chose in it.
 */
@SuppressWarnings("unused") // Filled by Gson
public class CustomFieldData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("name")
    public String name = "";
    @SerializedName("response_type")
    public String responseType = "";
    @SerializedName("is_badge")
    public boolean isBadge = false;
    @SerializedName("segment_count")
    public int segmentCount = 0;
    @SerializedName("segments")
    public List<SegmentData> segments = new ArrayList<>();

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
