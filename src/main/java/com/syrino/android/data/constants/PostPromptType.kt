package com.syrino.android.data.constants

/**
 * Prompt types of course posts; anything but a section or a quiz is a lesson.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class PostPromptType
{
    companion object
    {
        const val LESSON = "lesson"
        const val SECTION = "section"
        const val QUIZ = "quiz"

        fun isSection(promptType: String?): Boolean = promptType == SECTION
        fun isQuiz(promptType: String?): Boolean = promptType == QUIZ
    }
}
