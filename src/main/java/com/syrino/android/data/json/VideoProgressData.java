package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused") // Filled by Gson
public class VideoProgressData extends JsonData {
    @SerializedName("post_id")
    public long postId = -1L;
    @SerializedName("video_tracking_id")
    public int videoTrackingId = -1;
    @SerializedName("position_seconds")
    public int positionSeconds = 0;
    @SerializedName("percentage_watched")
    public int percentageWatched = 0;
    @SerializedName("completed")
    public boolean completed = false;

    @Override
    public boolean isEmpty() {
        return postId <= 0;
    }
}
