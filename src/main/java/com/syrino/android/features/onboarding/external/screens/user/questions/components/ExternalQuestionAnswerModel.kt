package com.syrino.android.features.onboarding.external.screens.user.questions.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.json.finance.RequestAccessQuestionData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One screening question with the answer typed so far; tells its listeners of edits and focus. */
class ExternalQuestionAnswerModel(val question: RequestAccessQuestionData, answer: String) :
    BaseComponentModel<ExternalQuestionAnswerModel>() {

    var answer: String = answer
        private set

    var onAnswerChanged: MNBiConsumer<ExternalQuestionAnswerModel?, String>? = null
    var onFocus: MNAction? = null

    fun signalAnswerChanged(value: String) {
        answer = value
        onAnswerChanged?.accept(this, value)
    }

    fun signalOnFocus() {
        onFocus?.run()
    }
}
