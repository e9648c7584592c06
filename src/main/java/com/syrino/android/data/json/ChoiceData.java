package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * One choice of a poll or quiz, with how many answered it and who.
 */
@SuppressWarnings("unused") // Filled by Gson
public class ChoiceData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("text")
    public String value = "";
    @SerializedName("tally")
    public int tally = 0;
    @SerializedName("answerers")
    public List<MemberData> answerers = new ArrayList<>();
    @SerializedName("correct")
    public boolean correct = false;

    @Override
    public boolean isEmpty() {
        return id <= 0 && value.isEmpty();
    }
}
