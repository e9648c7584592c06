package com.syrino.android.features.quiz.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One answer of a quiz question: its text and whether it is right; [selected] marks the pick. */
class QuizAnswerModel : BaseComponentModel<QuizAnswerModel>() {
    var text: String = ""
    var correct: Boolean = false
}
