package com.syrino.android.features.aboutmegenerator.data

import com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData
import java.io.Serializable

/**
 * The About Me questions in the server's order, with the user's answers by question key.
 */
class AboutMeQuestions(val questions: List<AboutMeQuestionsData.Question>) : Serializable {
    private val answers = LinkedHashMap<String, String>()

    /** Answers keyed by question key; blank answers are left out. */
    val answeredQuestions: Map<String, String> get() = answers.toMap()

    fun setAnswer(key: String, answer: String) {
        if (answer.isBlank()) answers.remove(key) else answers[key] = answer
    }

    fun clearAllAnswers() = answers.clear()

    companion object {
        @JvmStatic
        fun createFromData(data: AboutMeQuestionsData) = AboutMeQuestions(data.questions)
    }
}
