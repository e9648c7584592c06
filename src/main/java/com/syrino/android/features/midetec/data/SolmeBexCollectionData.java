package com.syrino.android.features.midetec.data;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.FeatureFlagMap;
import com.syrino.android.data.json.JsonData;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection of flex spaces as the navigation menu and the realtime events send it; its spaces
 * come by id (solmeBexIds), in the order they are shown.
 */
@SuppressWarnings("unused") // Filled by Gson
public class SolmeBexCollectionData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("name")
    public String name = "";
    @SerializedName("position")
    public int position = 0;
    @SerializedName("visible_to_members")
    public boolean isVisibleToMembers = true;
    @SerializedName("solme_bex_ids")
    public List<Long> solmeBexIds = new ArrayList<>();
    @SerializedName("pinned_solme_bex_ids")
    public List<Long> pinnedSolmeBexIds = new ArrayList<>();
    @SerializedName("solme_bex_count")
    public Integer solmeBexCount = null;
    @SerializedName("enabled_features")
    public FeatureFlagMap enabledFeatures = new FeatureFlagMap();

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
