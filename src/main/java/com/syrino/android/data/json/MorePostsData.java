package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts related to a post, with the post that follows it (the next lesson of a course).
 */
@SuppressWarnings("unused") // Filled by Gson
public class MorePostsData extends JsonData {
    @SerializedName("items")
    public List<PostData> items = new ArrayList<>();
    @SerializedName("next")
    public PostData next = new PostData();

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }
}
