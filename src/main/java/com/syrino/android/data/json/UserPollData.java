package com.syrino.android.data.json;

import com.google.gson.annotations.SerializedName;

/**
 * The user's answer to a poll.
 */
@SuppressWarnings("unused") // Filled by Gson
public class UserPollData extends JsonData {
    @SerializedName("post_id")
    public long postId = -1L;
    @SerializedName("choice_id")
    public String choiceId = "";
    @SerializedName("value")
    public String value = "";

    public static UserPollData fromAnswerData(long postId, AnswerData answer) {
        UserPollData data = new UserPollData();
        data.postId = postId;
        data.choiceId = String.valueOf(answer.choiceId);
        data.value = answer.value;
        return data;
    }

    @Override
    public boolean isEmpty() {
        return choiceId.isEmpty();
    }
}
