package com.syrino.android.features.aboutmegenerator.json.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The questions whose answers the About Me generator writes from. */
class AboutMeQuestionsData : Serializable {
    @SerializedName("questions")
    var questions: List<Question> = emptyList()

    class Question : Serializable {
        /** The key the answer is sent under. */
        @SerializedName("key")
        var key: String = ""

        @SerializedName("text")
        var text: String = ""
    }
}
