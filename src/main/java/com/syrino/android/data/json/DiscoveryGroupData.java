package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of results on the discovery screen.
 */
@SuppressWarnings("unused") // Filled by Gson
public class DiscoveryGroupData extends JsonData {
    @SerializedName("title")
    public String title = "";
    @SerializedName("type")
    public String type = "";
    @SerializedName("items")
    public List<SearchResultData> items = new ArrayList<>();

    // The group a discovery prompt card shows: the prompt's title over its items.
    public static DiscoveryGroupData createFromPrompt(android.content.Context context, PromptData prompt) {
        DiscoveryGroupData data = new DiscoveryGroupData();
        data.title = prompt.getTitleWithFallback().get(context);
        data.type = prompt.type;
        data.items = prompt.items;
        return data;
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }
}
