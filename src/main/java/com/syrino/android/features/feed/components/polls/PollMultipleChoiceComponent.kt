/*
 * Shows a multiple-choice poll as up to five fixed rows inside the root LinearLayout, binding one
 * row per choice and hiding the rest. Each row shows its text on a tinted background. Once the
 * user has voted, the row also shows vote counts, plus answerer avatars when answers are public. A
 * click passes the row's choice to choiceClickListener, and a posted call to updateItemState then
 * marks the user's choice and retints it.
 */
package com.syrino.android.features.feed.components.polls

import android.view.View
import android.widget.LinearLayout
import app.polls.ChoiceVotesTextUpdater
import app.polls.PollChoiceAvatarBinder
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.databinding.ComponentPollChoiceIndividualBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.visible
import com.syrino.android.ui.utils.ViewHelper

class PollMultipleChoiceComponent(model: PollMultipleChoiceModel) : BasePollComponent<PollMultipleChoiceComponent, PollMultipleChoiceModel>(model) {
    companion object {
        const val MAX_CHOICES_COUNT = 5
        const val MAX_ITEMS_PUBLIC_POLLS = 3

        /**
         * Alpha factors passed to adjustColorAlpha along with the background color. Light themes
         * use the smaller values, and a selected row gets a stronger factor than an unselected
         * one.
         */
        const val DARK_SELECTED_PROGRESS_COLOR_FACTOR = 0.35f
        const val DARK_UNSELECTED_PROGRESS_COLOR_FACTOR = 0.15f
        private const val DARK_COLOR_FACTOR = 0.15f
        const val LIGHT_SELECTED_PROGRESS_COLOR_FACTOR = 0.2f
        const val LIGHT_UNSELECTED_PROGRESS_COLOR_FACTOR = 0.1f
        private const val LIGHT_COLOR_FACTOR = 0.1f
    }

    var choiceClickListener: MNBiConsumer<PollMultipleChoiceComponent, ChoiceData>? = null

    override fun getLayoutResource(): Int = R.layout.component_poll_multiple_choice

    fun setOnChoiceClickListener(listener: MNBiConsumer<PollMultipleChoiceComponent, ChoiceData>): PollMultipleChoiceComponent {
        this.choiceClickListener = listener
        return this
    }

    override fun onInitializeLayout(view: View) {}

    /**
     * Rows are existing children of the root, and the index is clamped to 0..4, so it never reads
     * past the fifth child.
     */
    private fun getChoiceBinding(index: Int): ComponentPollChoiceIndividualBinding =
        ComponentPollChoiceIndividualBinding.bind((rootView as LinearLayout).getChildAt(index.coerceIn(0..<MAX_CHOICES_COUNT)))

    override fun onPopulateView() {
        model.getChoicesList().forEachIndexed { index, choice ->
            getChoiceBinding(index).apply binding@{
                choiceText.text = choice.text
                choiceText.setTextColor(model.foregroundColor)
                // Both helpers run on the view that visible returns. Counts stay hidden until the
                // user has voted, and avatars also need public answers.
                ChoiceVotesTextUpdater(choice, this@PollMultipleChoiceComponent)(votesText.visible(model.shouldShowDetail()))
                PollChoiceAvatarBinder(choice, this@PollMultipleChoiceComponent)(answererAvatars.visible(model.shouldShowDetail() && model.cardModel.areAnswersPublic))
                root.apply {
                    setBackgroundResource(R.drawable.rounded_rectangle_4dp_fill)
                    // Sets the base tint before voting: the theme's button text color at factor
                    // 0.1 on light themes and 0.15 on dark ones.
                    ColorPainter.paintColor(background, ViewHelper.adjustColorAlpha(model.getBackgroundColor().get(root), if (Network.current().theme.isButtonColorLight) LIGHT_COLOR_FACTOR else DARK_COLOR_FACTOR))
                    visible(true)
                    setOnClickListener { choiceClickListener?.accept(this@PollMultipleChoiceComponent, choice) }
                    // Queued on the row's message queue, so it runs after the base tint above and
                    // paints over it.
                    post { updateItemState(this@binding, choice) }
                }
            }
        }

        // Hide unused views
        (model.getChoicesList().size until MAX_CHOICES_COUNT).forEach { index ->
            getChoiceBinding(index).root.apply {
                visible(false)
                setOnClickListener(null)
            }
        }
    }

    override fun onRenderLayout() {}

    /**
     * Once the user has voted, each row is tinted by whether it holds their choice, with the
     * stronger progress factor on the chosen one.
     */
    private fun updateItemState(binding: ComponentPollChoiceIndividualBinding, choice: ChoiceData) {
        // Before the user votes, the row keeps the base tint from onPopulateView.
        if (!model.shouldShowDetail()) return
        val selected = choice.id == model.getUserChoiceId()
        val factor = if (Network.current().theme.isButtonColorLight) {
            if (selected) LIGHT_SELECTED_PROGRESS_COLOR_FACTOR else LIGHT_UNSELECTED_PROGRESS_COLOR_FACTOR
        } else {
            if (selected) DARK_SELECTED_PROGRESS_COLOR_FACTOR else DARK_UNSELECTED_PROGRESS_COLOR_FACTOR
        }
        // Lets any state-list drawables in the row show the selected state for the user's choice.
        binding.root.isSelected = selected
        ColorPainter.paintColor(binding.root.background, ViewHelper.adjustColorAlpha(model.getBackgroundColor().get(binding.root), factor))
    }
}
