package com.syrino.android.features.midetec.data;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.models.spaces.FeatureFlag;
import com.syrino.android.app.models.spaces.FeatureFlagContainer;
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag;
import com.syrino.android.data.json.FeatureFlagMap;
import com.syrino.android.data.json.JsonData;

/**
 * The short form of a flex space that the navigation menu lists: enough to show and order it.
 */
@SuppressWarnings("unused") // Filled by Gson
public class SolmeBexTinyData extends JsonData implements FeatureFlagContainer {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("collection_id")
    public long collectionId = -1L;
    @SerializedName("position")
    public int position = 0;
    @SerializedName("name")
    public String name = "";
    @SerializedName("privacy")
    public String privacy = "";
    @SerializedName("updated_at")
    public String updatedAt = "";
    @SerializedName("is_member")
    public boolean isMember = false;
    @SerializedName("avatar_url")
    public String avatarUrl = "";
    @SerializedName("avatar_dark_mode_url")
    public String darkAvatarUrl = "";
    @SerializedName("color")
    public String colorString = "";
    @SerializedName("enabled_features")
    public FeatureFlagMap enabledFeatures = new FeatureFlagMap();

    /** The space's colour; EMPTY until the server or updateColor gives one. */
    public MNColor getColor() {
        return colorString == null || colorString.isEmpty() ? MNColor.EMPTY : MNColor.fromString(colorString);
    }

    public void updateColor(String color) {
        colorString = color;
    }

    @Override
    public boolean isFeatureFlagEnabled(FeatureFlag flag) { return enabledFeatures.isEnabled(flag); }

    @Override
    public boolean isFeatureFlagEnabled(TransitionalFeatureFlag flag) { return enabledFeatures.isEnabled(flag); }

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
