package com.syrino.android.features.midetec.data;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's navigation menu: the network's collections and the spaces they list.
 */
@SuppressWarnings("unused") // Filled by Gson
public class NavigationMenuData extends JsonData {
    @SerializedName("solme_bex_collections")
    public List<SolmeBexCollectionData> solmeBexCollections = new ArrayList<>();
    @SerializedName("spaces")
    public List<SolmeBexTinyData> spaces = new ArrayList<>();

    @Override
    public boolean isEmpty() {
        return solmeBexCollections.isEmpty() && spaces.isEmpty();
    }
}
