package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a quiz choice: whether it was right, with the explanation.
 */
@SuppressWarnings("unused") // Filled by Gson
public class AnswerData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("choice_id")
    public long choiceId = -1L;
    @SerializedName("correct")
    public boolean correct = false;
    @SerializedName("explanation")
    public String explanation = "";

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
