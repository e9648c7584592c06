package com.syrino.android.features.midetec.data;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.data.json.JsonData;

/**
 * The smallest form of a flex space, as badges show it: name, avatar and colour.
 */
@SuppressWarnings("unused") // Filled by Gson
public class SolmeBexMicroData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("collection_id")
    public long collectionId = -1L;
    @SerializedName("name")
    public String name = "";
    @SerializedName("avatar_url")
    public String avatarUrl = "";
    @SerializedName("color")
    public String colorString = "";

    /** The space's colour; EMPTY when the server gives none. */
    public MNColor getColor() {
        return colorString == null || colorString.isEmpty() ? MNColor.EMPTY : MNColor.fromString(colorString);
    }

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
