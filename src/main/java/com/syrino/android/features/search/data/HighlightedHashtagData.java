package com.syrino.android.features.search.data;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

/**
 * A hashtag a space highlights, offered before a search is typed.
 */
@SuppressWarnings("unused") // Filled by Gson
public class HighlightedHashtagData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("text")
    public String text = "";

    @Override
    public boolean isEmpty() {
        return text == null || text.isEmpty();
    }
}
