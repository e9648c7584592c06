package com.syrino.android.features.onboarding.models.rest.request;

import com.google.gson.annotations.SerializedName;

/** One answer to a profile question, sent when requesting access. */
public class RequestAccessAnswerBody {
    @SerializedName("question_id")
    public long id = -1L;
    @SerializedName("answer")
    public String text = "";
}
