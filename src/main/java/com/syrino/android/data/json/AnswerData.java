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
    // The value given, as a slider poll answers.
    @SerializedName("value")
    public String value = "";
    // Sent only when the answer asked for it (the quiz's last question).
    @SerializedName("quiz_attempt")
    public com.syrino.android.features.quiz.data.QuizAttemptThinData quizAttempt = new com.syrino.android.features.quiz.data.QuizAttemptThinData();

    @Override
    public boolean isEmpty() {
        return id <= 0;
    }
}
