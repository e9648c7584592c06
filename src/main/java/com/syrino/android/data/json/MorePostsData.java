package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of posts with the cursor of the next.
 */
@SuppressWarnings("unused") // Filled by Gson
public class MorePostsData extends JsonData {
    @SerializedName("items")
    public List<PostData> items = new ArrayList<>();
    @SerializedName("next")
    public String next = "";

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }
}
