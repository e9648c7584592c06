package com.syrino.android.data.json.finance;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

@SuppressWarnings("unused") // Filled by Gson
public class RequestAccessAnswerData extends JsonData {
    @SerializedName("question_id")
    public long questionId = -1L;
    @SerializedName("answer")
    public String answer = "";

    @Override
    public boolean isEmpty() {
        return questionId <= 0;
    }
}
