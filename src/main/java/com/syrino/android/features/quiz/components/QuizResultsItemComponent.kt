package com.syrino.android.features.quiz.components

import com.syrino.android.R
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** A question of the results: its title over its choices, the picked one marked, right answers shown when allowed. */
class QuizResultsItemComponent(model: QuizResultsItemModel) :
    BaseCompositeComponent<QuizResultsItemComponent, QuizResultsItemModel>(model)
{
    override fun onSetupComponents()
    {
        addComponent(TextComponent(TextModel().apply {
            setText(model.question.post.title)
            setStyle(TextStyle.TEXT_STYLE_4_GREY_1_BOLD)
        }).withBottomMarginRes(R.dimen.pixel_12dp))
        model.question.choices.rawDataList.forEach { choice ->
            addComponent(QuizAnswerComponent(QuizAnswerModel().apply {
                text = choice.text
                correct = model.showCorrectChoices && choice.correct
                selected = choice.id == model.selectedChoiceId
            }))
        }
    }

    override fun onPopulateView() {}

    override fun onRenderLayout() {}
}
