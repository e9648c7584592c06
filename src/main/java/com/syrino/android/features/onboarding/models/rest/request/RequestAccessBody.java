package com.syrino.android.features.onboarding.models.rest.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The answers to a network's or bundle's profile questions. */
public class RequestAccessBody {
    @SerializedName("answers")
    public List<RequestAccessAnswerBody> answers = new ArrayList<>();
}
