package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused") // Filled by Gson
public class SavedPostsData extends JsonData {
    @SerializedName("saved_post_ids")
    public List<Long> savedPostIds = new ArrayList<>();

    @Override
    public boolean isEmpty() {
        return false;
    }
}
