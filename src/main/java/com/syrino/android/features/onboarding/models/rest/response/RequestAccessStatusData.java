package com.syrino.android.features.onboarding.models.rest.response;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;
import com.syrino.android.data.json.finance.RequestAccessAnswerData;
import com.syrino.android.data.json.finance.RequestAccessQuestionData;

import java.util.ArrayList;
import java.util.List;

/** The user's request to join a network: its status, the questions asked and the answers given. */
@SuppressWarnings("unused") // Filled by Gson
public class RequestAccessStatusData extends JsonData {
    @SerializedName("status")
    public String status = "";
    @SerializedName("questions")
    public List<RequestAccessQuestionData> questions = new ArrayList<>();
    @SerializedName("answers")
    public List<RequestAccessAnswerData> answers = new ArrayList<>();

    /** The answers given, each with the question it answers. */
    public List<RequestAccessAnswerData> getQuestionsAndAnswers() { return answers; }

    @Override
    public boolean isEmpty() {
        return status.isEmpty();
    }
}
