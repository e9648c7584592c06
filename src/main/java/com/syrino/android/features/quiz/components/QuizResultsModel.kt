package com.syrino.android.features.quiz.components

import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.features.quiz.data.QuizAttemptData
import com.syrino.android.features.quiz.data.QuizQuestions
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The results of a quiz attempt: the score header, then each answered question with its choices,
 * then an optional footer.
 */
class QuizResultsModel : BaseComponentModel<QuizResultsModel>()
{
    val headerModel = QuizResultHeaderModel()
    val itemModels: MutableList<QuizResultsItemModel> = mutableListOf()
    var footer: BaseComponent<*, *>? = null
    var course: Course<*>? = null

    companion object
    {
        @JvmStatic
        fun createFromData(attempt: QuizAttemptData, course: Course<*>, showCorrectChoices: Boolean) = QuizResultsModel().apply {
            this.course = course
            headerModel.score = attempt.score
            headerModel.correctChoicesSelected = attempt.correctCount
            headerModel.total = attempt.questionCount
            headerModel.passScore = attempt.passingScore
            headerModel.passOrFail = attempt.isPassed
            headerModel.shouldShowPassCriteria = attempt.passingScore > 0
            // Questions not loaded in this session have nothing to show and are left out.
            attempt.answers.forEach { answer ->
                QuizQuestions.get(answer.postId)?.let { question ->
                    itemModels.add(QuizResultsItemModel(question, answer.choiceId, showCorrectChoices))
                }
            }
        }
    }
}
