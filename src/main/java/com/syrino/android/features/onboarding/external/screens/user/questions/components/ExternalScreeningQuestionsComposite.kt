package com.syrino.android.features.onboarding.external.screens.user.questions.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.members.screens.IndexedConsumer
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** Shows each screening question; focusing one tells the model its position (IndexedConsumer kind 2). */
class ExternalScreeningQuestionsComposite(model: ExternalScreeningQuestionsModel) :
    BaseCompositeComponent<ExternalScreeningQuestionsComposite, ExternalScreeningQuestionsModel>(model) {

    override fun onSetupComponents() {
        model.questions.forEachIndexed { index, question ->
            val onFocus = IndexedConsumer(this, index, 2)
            question.onFocus = MNAction { onFocus.accept(question) }
            addComponent(ExternalQuestionAnswerComposite(question))
        }
    }

    override fun onPopulateView() {
    }

    override fun onRenderLayout() {
    }
}
