package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * A place: its display text and coordinates.
 */
@SuppressWarnings("unused") // Filled by Gson
public class LocationData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("location")
    public String value = "";
    @SerializedName("latitude")
    public double latitude = 0.0;
    @SerializedName("longitude")
    public double longitude = 0.0;

    public String getLocation() { return value; }

    @Override
    public boolean isEmpty() {
        return value.isEmpty();
    }
}
