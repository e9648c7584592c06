package com.syrino.android.features.quiz.data;

import com.google.gson.annotations.SerializedName;

/**
 * A quiz attempt with its result: the score in percent of questions answered right, and the score
 * needed to pass.
 */
@SuppressWarnings("unused") // Filled by Gson
public class QuizAttemptData extends QuizAttemptThinData {
    @SerializedName("score")
    public int score = 0;
    @SerializedName("passing_score")
    public int passingScore = 100;
    @SerializedName("correct_count")
    public int correctCount = 0;
    @SerializedName("question_count")
    public int questionCount = 0;

    /** A submitted attempt passes when its score reaches the passing score. */
    public boolean isPassed() {
        return isCompleted() && score >= passingScore;
    }
}
