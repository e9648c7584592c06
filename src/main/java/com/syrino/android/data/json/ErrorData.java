package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * The body of an error answer.
 */
@SuppressWarnings("unused") // Filled by Gson
public class ErrorData extends JsonData {
    @SerializedName("error")
    public String error = "";
    @SerializedName("space_id")
    public long spaceId = -1L;

    public String getError() { return error; }
    public long getSpaceId() { return spaceId; }

    @Override
    public boolean isEmpty() {
        return error.isEmpty();
    }
}
