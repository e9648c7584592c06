package com.syrino.android.data.json.finance;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

@SuppressWarnings("unused") // Filled by Gson
public class RequestAccessAnswerData extends JsonData {
    @SerializedName("question_id")
    public long questionId = -1L;
    @SerializedName("answer")
    public String answer = "";

    /** The answered question; only its id is known here. */
    public RequestAccessQuestionData getQuestion() {
        RequestAccessQuestionData question = new RequestAccessQuestionData();
        question.id = questionId;
        return question;
    }

    public String getText() {
        return answer;
    }

    @Override
    public boolean isEmpty() {
        return questionId <= 0;
    }
}
