package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * One choice of a poll or quiz, with how many answered it and who.
 */
@SuppressWarnings("unused") // Filled by Gson
public class ChoiceData extends JsonData {
    // Kept as text: choices drafted on the device get made-up ids until the server numbers them.
    @SerializedName("id")
    public String id = "";
    @SerializedName("text")
    public String text = "";
    // The number a choice stands for in slider polls.
    @SerializedName("value")
    public int value = 0;
    @SerializedName("tally")
    public int tally = 0;
    @SerializedName("answerers")
    public List<MemberData> answerers = new ArrayList<>();
    @SerializedName("correct")
    public boolean correct = false;

    @Override
    public boolean isEmpty() {
        return id.isEmpty() && text.isEmpty();
    }
}
