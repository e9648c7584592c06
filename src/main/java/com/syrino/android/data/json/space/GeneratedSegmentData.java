package com.syrino.android.data.json.space;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;
import com.syrino.android.data.json.MemberData;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of members the server made up for a suggestion card.
 */
@SuppressWarnings("unused") // Filled by Gson
public class GeneratedSegmentData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("title")
    public String title = "";
    @SerializedName("members")
    public List<MemberData> members = new ArrayList<>();
    @SerializedName("member_ids")
    public List<Long> memberIds = new ArrayList<>();
    // True when the group was made up by the server rather than being one of the network's segments.
    @SerializedName("is_generated")
    public boolean isGenerated = false;

    @Override
    public boolean isEmpty() {
        return title.isEmpty();
    }
}
