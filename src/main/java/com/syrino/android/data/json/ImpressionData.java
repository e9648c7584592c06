package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * How prompt impressions are measured: a prompt counts as seen after transitionTime ms mostly visible.
 */
@SuppressWarnings("unused") // Filled by Gson
public class ImpressionData extends JsonData {
    @SerializedName("record_interval")
    public long recordInterval = 0L;
    @SerializedName("hidden_percentage")
    public double hiddenPercentage = 0.0;
    @SerializedName("visible_percentage")
    public double visiblePercentage = 0.0;
    @SerializedName("transition_time")
    public long transitionTime = 0L;

    @Override
    public boolean isEmpty() {
        return recordInterval <= 0;
    }
}
