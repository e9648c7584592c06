package com.syrino.android.features.midetec.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One tab of a space's navigation: which feature it opens, its own title and where it sits.
 */
@SuppressWarnings("unused") // Filled by Gson
public class FeatureTabData implements Serializable {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("feature")
    public String feature = "";
    @SerializedName("display_name")
    public String displayName = null;
    @SerializedName("position")
    public int position = 0;
}
