package com.syrino.android.models.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * Payload of the "quiz_questions_updated" realtime event, naming the quiz whose questions changed.
 */
class QuizUpdateData : JsonData() {

    @SerializedName("quiz_id")
    var quizId: Long = -1L

    override fun isEmpty(): Boolean = quizId <= -1L
}
