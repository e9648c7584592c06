package com.syrino.android.data.json.finance;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;
import java.util.ArrayList;
import java.util.List;

/**
 * A question to answer when asking to join a gated bundle.
 */
@SuppressWarnings("unused") // Filled by Gson
public class RequestAccessQuestionData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("text")
    public String text = "";
    @SerializedName("type")
    public String type = "";
    @SerializedName("required")
    public boolean required = false;
    @SerializedName("choices")
    public List<String> choices = new ArrayList<>();

    public boolean isRequired() {
        return required;
    }

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
