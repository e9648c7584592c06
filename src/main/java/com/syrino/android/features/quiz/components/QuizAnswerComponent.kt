/*
 * Renders one quiz answer row: the answer text as HTML, a radio icon and, when the answer is
 * selected, a tinted rounded background. The look follows the model's selected and correct flags,
 * with dark and light theme colours chosen through ifDarkLight. The text colour is set once when
 * the layout is initialised, and onPopulateView repaints everything else each time it runs.
 */
package com.syrino.android.features.quiz.components

import android.view.View

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.databinding.ComponentQuizAnswerBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class QuizAnswerComponent(
    model: QuizAnswerModel
) : BaseComponent<QuizAnswerComponent, QuizAnswerModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentQuizAnswerBinding.bind(it) }

    override fun onInitializeLayout(view: View) {
        // The text colour does not depend on the model, so it is applied once here rather than on
        // every populate.
        binding.checkboxText.setTextColor(
            ifDarkLight(if_dark = MNColor.grey_1, if_light = MNColor.textPrimaryColor)
        )
    }

    override fun onPopulateView() {
        binding.checkboxText.setTextAsHtml(model.text)
        // A selected answer is shown in bold, and an unselected one in regular weight.
        binding.checkboxText.setFont(
            if (model.selected) FontWeights.Bold else FontWeights.Regular
        )
        binding.checkboxIcon.setImageResource(
            if (model.selected) R.drawable.radio_selected_24 else R.drawable.radio_unselected_24
        )
        // Icon tint cases: selected and correct gives the success colour, selected and wrong gives
        // a muted colour, and unselected gives the emphasis colour whatever correct holds.
        ColorPainter.paintColor(
            binding.checkboxIcon,
            if (model.selected) {
                if (model.correct) {
                    ifDarkLight(if_dark = MNColor.color_5, if_light = MNColor.iconSuccessColor)
                } else {
                    ifDarkLight(if_dark = MNColor.grey_3, if_light = MNColor.iconColor)
                }
            } else {
                ifDarkLight(if_dark = MNColor.black, if_light = MNColor.iconEmphasisColor)
            }
        )
        if (model.selected) {
            // The rounded drawable is set before painting so that paintBackground has a shape to
            // tint.
            binding.checkboxContainer.background = resolveDrawable(R.drawable.rounded_rectangle_4dp_fill)
            ColorPainter.paintBackground(
                binding.checkboxContainer,
                if (model.correct) {
                    ifDarkLight(
                        if_dark = MNColor.color_5.toQuarterTransparent(),
                        if_light = MNColor.fillSuccessSubtleColor
                    )
                } else {
                    ifDarkLight(
                        if_dark = MNColor.grey_3.toQuarterTransparent(),
                        if_light = MNColor.fillSelectedColor
                    )
                }
            )
        } else {
            // Clearing the background explicitly removes a highlight left by an earlier populate
            // in which the answer was selected.
            binding.checkboxContainer.background = null
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.component_quiz_answer
    }

    override fun onRenderLayout() {
        // Do nothing
    }
}
