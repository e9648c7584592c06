package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * What a space calls one kind of thing, in singular and plural (e.g. lesson/lessons).
 */
@SuppressWarnings("unused") // Filled by Gson
public class SiloData extends JsonData {
    @SerializedName("singular")
    public String singular = "";
    @SerializedName("plural")
    public String plural = "";

    // The name of one such thing.
    public String getName() { return singular; }
    public String getPluralName() { return plural; }

    public enum SiloPart { SINGULAR, PLURAL }

    public String getSiloPart(SiloPart part) {
        return part == SiloPart.PLURAL ? plural : singular;
    }

    @Override
    public boolean isEmpty() {
        return singular.isEmpty();
    }
}
