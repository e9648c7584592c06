package com.syrino.android.features.onboarding.external.screens.user.questions.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentFocusedStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentOnboardingStyle
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** A screening question and the field its answer is typed in. */
class ExternalQuestionAnswerComposite(model: ExternalQuestionAnswerModel) :
    BaseCompositeComponent<ExternalQuestionAnswerComposite, ExternalQuestionAnswerModel>(model) {

    override fun onSetupComponents() {
        addComponent(TextComponent.create(model.question.text, TextStyle.TEXT_STYLE_3_WHITE_MEDIUM))
        addComponent(EditComponent(EditModel().apply {
            inputText = MNString.fromString(model.answer)
            // The onboarding inputs' look, as the sign-up fields have it: light text, a border that focus colours
            defaultComponentStyle = ExternalEditComponentOnboardingStyle()
            focusedComponentStyle = ExternalEditComponentFocusedStyle()
            textChangeHandler = MNBiConsumer { _, text -> model.signalAnswerChanged(text) }
            onFocusChangedHandler = MNBiConsumer { _, focused -> if (focused) model.signalOnFocus() }
        }))
    }

    override fun onPopulateView() {
    }

    override fun onRenderLayout() {
    }
}
