package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * The least of a person: id and name.
 */
@SuppressWarnings("unused") // Filled by Gson
public class PersonTinyData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("first_name")
    public String firstName = "";
    @SerializedName("last_name")
    public String lastName = "";
    @SerializedName("name")
    public String name = "";
    @SerializedName("avatar_url")
    public String avatarUrl = "";

    // The name as the server gives it, else first and last name.
    public String getFullName() {
        if (name != null && !name.isEmpty()) return name;
        return (firstName + " " + lastName).trim();
    }

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
