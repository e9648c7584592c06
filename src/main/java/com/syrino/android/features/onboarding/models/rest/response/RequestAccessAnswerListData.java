package com.syrino.android.features.onboarding.models.rest.response;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;
import com.syrino.android.data.json.finance.RequestAccessAnswerData;

import java.util.ArrayList;
import java.util.List;

/** The answers a user already gave to a bundle's profile questions. */
@SuppressWarnings("unused") // Filled by Gson
public class RequestAccessAnswerListData extends JsonData {
    @SerializedName("answers")
    public List<RequestAccessAnswerData> answers = new ArrayList<>();

    @Override
    public boolean isEmpty() {
        return answers.isEmpty();
    }
}
