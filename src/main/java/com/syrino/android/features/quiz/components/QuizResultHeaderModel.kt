package com.syrino.android.features.quiz.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The score block over a quiz's results: the score, how many were right, and pass or fail. */
class QuizResultHeaderModel : BaseComponentModel<QuizResultHeaderModel>()
{
    /** Percent of the questions answered right. */
    var score: Int = 0
    var correctChoicesSelected: Int = 0
    var total: Int = 0
    /** The percent needed to pass. */
    var passScore: Int = 0
    var passOrFail: Boolean = false
    /** A quiz that everyone passes shows no pass score. */
    var shouldShowPassCriteria: Boolean = false
}
