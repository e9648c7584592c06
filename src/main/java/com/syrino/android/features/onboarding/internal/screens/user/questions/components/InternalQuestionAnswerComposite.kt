package com.syrino.android.features.onboarding.internal.screens.user.questions.components

import app.onboarding.questions.QuestionAnswerListener
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** A screening question and the field its answer is typed in. */
class InternalQuestionAnswerComposite(model: InternalQuestionAnswerModel) :
    BaseCompositeComponent<InternalQuestionAnswerComposite, InternalQuestionAnswerModel>(model) {

    override fun onSetupComponents() {
        val onText = QuestionAnswerListener(this, 0)
        val onFocus = QuestionAnswerListener(this, 1)
        addComponent(TextComponent.create(model.question.text, TextStyle.TEXT_STYLE_3_WHITE_MEDIUM))
        addComponent(EditComponent(EditModel().apply {
            inputText = MNString.fromString(model.answer)
            textChangeHandler = MNBiConsumer { edit, text -> onText.accept(edit, text) }
            onFocusChangedHandler = MNBiConsumer { edit, focused -> if (focused) onFocus.accept(edit, focused) }
        }))
    }

    override fun onPopulateView() {
    }

    override fun onRenderLayout() {
    }
}
