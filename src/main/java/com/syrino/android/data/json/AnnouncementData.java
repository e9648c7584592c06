package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused") // Filled by Gson
public class AnnouncementData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("text")
    public String text = "";
    @SerializedName("space_id")
    public long spaceId = -1L;
    @SerializedName("creator")
    public PersonTinyData creator = new PersonTinyData();
    @SerializedName("created_at")
    public String createdAt = "";

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
