package com.syrino.android.features.talrinor.models.json.data;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.features.midetec.data.SolmeBexData;

/**
 * A suggestion the network's host wrote, shown with the flex space it leads to.
 */
@SuppressWarnings("unused") // Filled by Gson
public class CustomSuggestionData extends SuggestionData {
    @SerializedName("solme_bex")
    public SolmeBexData solmeBex = new SolmeBexData();
}
