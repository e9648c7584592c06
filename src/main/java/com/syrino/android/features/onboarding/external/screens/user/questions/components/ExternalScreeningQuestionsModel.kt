package com.syrino.android.features.onboarding.external.screens.user.questions.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The screening questions in order; tells its listener which question has the focus. */
class ExternalScreeningQuestionsModel : BaseComponentModel<ExternalScreeningQuestionsModel>() {
    val questions: MutableList<ExternalQuestionAnswerModel> = mutableListOf()
    var onFocusChanged: MNBiConsumer<Any?, Any?>? = null

    fun signalOnFocusChanged(position: Int) {
        onFocusChanged?.accept(this, position)
    }
}
