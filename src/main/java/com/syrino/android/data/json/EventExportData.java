package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused") // Filled by Gson
public class EventExportData extends JsonData {
    @SerializedName("export_title")
    public String exportTitle = "";
    @SerializedName("export_description")
    public String exportDescription = "";
    @SerializedName("export_location")
    public String exportLocation = "";
    @SerializedName("starts_at")
    public String startsAt = "";
    @SerializedName("ends_at")
    public String endsAt = "";

    @Override
    public boolean isEmpty() {
        return exportTitle.isEmpty();
    }
}
