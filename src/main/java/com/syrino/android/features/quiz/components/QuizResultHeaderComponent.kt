/*
 * Builds the score section of a quiz result screen. The section is a divider, a "your score" row,
 * a criteria container holding the pass-score and pass/fail rows between dividers, and a closing
 * divider. onSetupComponents assembles this tree, and onPopulateView fills the three value texts
 * from the model and shows or hides the criteria container. The value TextComponents are kept as
 * fields so that populate can update them after setup has placed them inside rows.
 */
package com.syrino.android.features.quiz.components

import androidx.annotation.StringRes

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.DividerModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.data.constants.HorizontalAlignmentStyle

/**
 * Quiz result header component.
 * This component displays score information
 */
class QuizResultHeaderComponent(
    model: QuizResultHeaderModel
) : BaseCompositeComponent<QuizResultHeaderComponent, QuizResultHeaderModel>(model = model) {
    companion object {
        /**
         * All three value texts share this style; the pass/fail text reuses it with a colour
         * override.
         */
        private val valueStyle = TextStyle.TEXT_STYLE_4_GREY_1_BOLD

        /**
         * Each row puts a grey regular label on the left and the given value component on the
         * right, restyled with valueStyle and right-aligned. The cast assumes the value
         * component's model is a TextModel.
         */
        private fun createLabeledRow(
            @StringRes label: Int,
            component: TextComponent
        ): HorizontalSplitContainerComponent {
            val container = HorizontalSplitContainerComponent(
                model = HorizontalSplitContainerModel()
            )

            container.setLeftComponent(
                TextComponent(
                    model = TextModel().apply {
                        setText(label)
                        setStyle(TextStyle.TEXT_STYLE_4_GREY_3_REGULAR)
                    }
                )
            )

            (component.model as TextModel).setStyle(valueStyle)
            component.setHorizontalAlignment(HorizontalAlignmentStyle.RIGHT)
            container.setRightComponent(component)
            // Default horizontal margins are applied to the whole row, not to each side
            // separately.
            container.withDefaultHorizontalMargins()

            return container
        }
    }

    private val scoreText = TextComponent(
        model = TextModel()
    )
    private val passScoreText = TextComponent(
        model = TextModel()
    )
    private val passOrFailText = TextComponent(
        model = TextModel()
    )
    private val criteriaContainer = ContainerComponent(
        model = ContainerModel()
    )

    /**
     * This returns a thin full-width divider; callers add or nest it.
     */
    private fun createDivider(): DividerComponent {
        // Each divider is 2dp high and full width, with a theme-dependent line colour and 2dp top
        // and bottom margins.
        val divider = DividerModel().also {
            it.setHeight(R.dimen.pixel_2dp)
            it.width = MNDimen.MATCH_PARENT
            it.showLine(
                ifDarkLight(if_dark = MNColor.grey_6, if_light = MNColor.semantic_placeholder)
            )
        }.let(::DividerComponent)
        divider.withTopMarginRes(R.dimen.pixel_2dp)
        divider.withBottomMarginRes(R.dimen.pixel_2dp)
        divider.withDefaultHorizontalMargins()
        return divider
    }

    override fun onSetupComponents() {
        addComponent(createDivider())
        addComponent(
            createLabeledRow(
                label = R.string.your_score,
                component = scoreText
            )
        )

        // Both criteria rows and their dividers sit in one container, so a single show or gone
        // call toggles them together.
        val container = criteriaContainer.also {
            it.addChild(createDivider())
            it.addChild(
                createLabeledRow(
                    label = R.string.pass_score,
                    component = passScoreText
                )
            )
            it.addChild(createDivider())
            it.addChild(
                createLabeledRow(
                    label = R.string.pass_or_fail,
                    component = passOrFailText
                )
            )
        }
        addComponent(container)
        // The bottom margin of the closing divider is set again to the 40dp resource, after the
        // 2dp margin set inside createDivider.
        addComponent(
            component = createDivider().apply {
                withBottomMarginRes(R.dimen.pixel_40dp)
            }
        )
    }

    override fun onPopulateView() {
        // The template gets the score, the count of correct choices selected and the total, in
        // that order.
        scoreText.model.setText(resolveString(
            R.string.your_score_result_template,
            model.score, model.correctChoicesSelected, model.total
        ))
        // When the pass criteria are hidden, the pass-score and pass/fail texts are not updated
        // and may keep earlier values.
        if (model.shouldShowPassCriteria) {
            criteriaContainer.model.show()
            passScoreText.model.setText(resolveString(
                R.string.symbol_percent_template, model.passScore
            ))
            (passOrFailText.model as TextModel).also {
                it.setText(if (model.passOrFail) R.string.pass else R.string.fail)
                it.setStyle(
                    style = valueStyle,
                    overrideTextColor = if (model.passOrFail) {
                        MNColor.iconSuccessColor
                    } else {
                        MNColor.iconWarningColor
                    }
                )
            }
        } else {
            criteriaContainer.model.gone()
        }
    }

    override fun onRenderLayout() {
        // Do nothing
    }
}
