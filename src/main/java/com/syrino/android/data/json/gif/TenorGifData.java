package com.syrino.android.data.json.gif;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of GIF search results with the cursor of the next page.
 */
@SuppressWarnings("unused") // Filled by Gson
public class TenorGifData extends JsonData {
    @SerializedName("results")
    public List<GifData> items = new ArrayList<>();
    @SerializedName("next")
    public String nextPage = "";

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }
}
