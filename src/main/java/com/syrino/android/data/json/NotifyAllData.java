package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * How many members notify-all would reach.
 */
@SuppressWarnings("unused") // Filled by Gson
public class NotifyAllData extends JsonData {
    @SerializedName("notify_all_count")
    public int count = 0;

    @Override
    public boolean isEmpty() {
        return count <= 0;
    }
}
