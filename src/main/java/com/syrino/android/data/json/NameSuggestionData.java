package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused") // Filled by Gson
public class NameSuggestionData extends JsonData {
    @SerializedName("suggestions")
    public List<String> items = new ArrayList<>();

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }
}
