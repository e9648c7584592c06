package com.syrino.android.app.realtime.data;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * Realtime payload: the cheer and comment counts of a post changed.
 */
@SuppressWarnings("unused") // Filled by Gson
public class ActivityOnPostData extends JsonData {
    @SerializedName("post_id")
    public long postId = -1L;
    @SerializedName("cheer_count")
    public int cheerCount = 0;
    @SerializedName("comment_count")
    public int commentCount = 0;

    @Override
    public boolean isEmpty() {
        return postId <= 0;
    }
}
