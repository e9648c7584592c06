package com.syrino.android.features.talrinor.models.json.data;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * A welcome checklist suggestion: a step that opens its action link.
 */
@SuppressWarnings("unused") // Filled by Gson
public class SuggestionData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("title")
    public String title = "";
    @SerializedName("action_url")
    public String actionUrl = "";

    @Override
    public boolean isEmpty() { return id < 0; }
}
