package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.app.models.spaces.FeatureFlag;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.models.spaces.api.Space;
import java.util.HashMap;
import java.util.Map;

/**
 * A tag on a post: the space it was posted in, or a kind such as Question or Poll.
 */
@SuppressWarnings("unused") // Filled by Gson
public class TagData extends JsonData {
    @SerializedName("id")
    public long id = 0L;
    @SerializedName("name")
    public String name = "";
    @SerializedName("type")
    public String type = "";
    @SerializedName("avatar_url")
    public String avatarUrl = "";
    @SerializedName("privacy")
    public String privacy = "";
    @SerializedName("visible")
    public boolean isVisible = true;
    @SerializedName("can_create_content")
    public boolean canCreateContent = false;
    @SerializedName("theme")
    public ThemeData theme = new ThemeData();
    @SerializedName("enabled_features")
    public FeatureFlagMap enabledFeatures = new FeatureFlagMap();

    public boolean isFeatureFlagEnabled(FeatureFlag flag) { return enabledFeatures.isEnabled(flag); }
    public boolean isFeatureFlagEnabled(com.syrino.android.app.models.spaces.TransitionalFeatureFlag flag) { return enabledFeatures.isEnabled(flag); }

    // The tag of posts made in the given space; a null space gives an empty tag.
    public static TagData fromSpace(Space space) {
        TagData data = new TagData();
        if (space == null) return data;
        data.id = space.getId();
        data.name = space.getName();
        data.theme = space.getTheme();
        data.type = space instanceof SolmeBex ? "SolmeBex" : "Network";
        if (space instanceof OwnableSpace) {
            data.avatarUrl = ((OwnableSpace) space).getLightAvatarUrl();
            data.privacy = ((OwnableSpace) space).getPrivacy();
        }
        return data;
    }

    @Override
    public boolean isEmpty() {
        return id <= 0 && name.isEmpty() && type.isEmpty();
    }
}
