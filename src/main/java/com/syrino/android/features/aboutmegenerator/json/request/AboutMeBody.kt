package com.syrino.android.features.aboutmegenerator.json.request

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions

/** The answers the About Me text is generated from, keyed by question key. */
class AboutMeBody(
    @SerializedName("answers") val answers: Map<String, String>
) {
    companion object {
        @JvmStatic
        fun createFromQuestions(questions: AboutMeQuestions) = AboutMeBody(questions.answeredQuestions)
    }
}
