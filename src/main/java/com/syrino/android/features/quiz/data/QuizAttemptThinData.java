package com.syrino.android.features.quiz.data;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;

import java.util.ArrayList;
import java.util.List;

/**
 * A member's attempt at a quiz: whether it was submitted or cancelled because the quiz changed,
 * and the answers saved so far.
 */
@SuppressWarnings("unused") // Filled by Gson
public class QuizAttemptThinData extends JsonData {
    @SerializedName("id")
    public long id = -1L;
    @SerializedName("post_id")
    public long postId = -1L;
    @SerializedName("submitted")
    public boolean submitted = false;
    @SerializedName("force_canceled")
    public boolean forceCanceled = false;
    @SerializedName("answers")
    public List<Answer> answers = new ArrayList<>();

    public long getId() {
        return id;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public boolean isCompleted() {
        return submitted;
    }

    public boolean isForceCanceled() {
        return forceCanceled;
    }

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }

    /** The choice saved for one question of the quiz. */
    public static class Answer extends JsonData {
        @SerializedName("post_id")
        public long postId = -1L;
        @SerializedName("choice_id")
        public String choiceId = "";

        public long getPostId() {
            return postId;
        }

        public String getChoiceId() {
            return choiceId;
        }

        @Override
        public boolean isEmpty() {
            return postId <= 0;
        }
    }
}
