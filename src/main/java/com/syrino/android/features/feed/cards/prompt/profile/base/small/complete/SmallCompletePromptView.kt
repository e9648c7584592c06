/*
 * Fills the small view of a completed prompt in one of two states, chosen by the card's
 * isTransitionState flag. In the transition state it shows a spinner and a loading label. It then
 * completes the card's transition when the card's transitionAction runs the given action, or one
 * second after posting when there is no transitionAction. Otherwise it plays the checked-circle
 * animation, ends on the static completed circle and shows a saved message that expands the card
 * when tapped.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.small.complete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.databinding.ZenmeBexViewSmallCompleteBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.safePost
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

class SmallCompletePromptView @JvmOverloads constructor(
    context: Context,
    attrs : AttributeSet? = null
) : FrameLayout(context, attrs) {
    val binding = ZenmeBexViewSmallCompleteBinding.inflate(LayoutInflater.from(context), this, true)
    private val buttonPopulator: ProgressButtonViewPopulator by lazy {
        ProgressButtonViewPopulator(binding.progressButtonView)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
                IndividualZenmeBexCard.getWidthMeasureSpec(this),
                heightMeasureSpec
        )
    }

    fun populateFromPrompt(card: SmallIndividualPromptCard) {
        with(buttonPopulator) {
            setImageSize(R.dimen.pixel_30dp)
            // These settings are shared by both branches. The spinner is hidden here and turned
            // back on only in the transition state.
            showProgressBar(false)
            setProgressBarSize(R.dimen.pixel_19dp)
            setProgressBarColorId(R.color.white.ifDarkLight(R.color.semantic_placeholder))
        }

        if (card.isTransitionState) {
            buttonPopulator.showProgressBar(true)
            binding.smallBuilderCompleteTextView.setActionWithTitle(
                ActionWithTitle(R.string.loading, MNAction { })
            )
            binding.smallBuilderNextPrompt.gone()
            // Unlike the large view, no animation is played here: running the action goes straight
            // to completeTransition.
            val animationAction = MNAction { card.completeTransition() }
            val providedTransitionAction = card.transitionAction
            if (providedTransitionAction != null) {
                providedTransitionAction.accept(animationAction)
            } else {
                // Without a transition action from the card, run the animation after a short delay
                binding.root.safePost({ animationAction.run() }, 1000L)
            }
        } else {
            buttonPopulator
                .setCheckedCircleAnimation()
                .startImageAnimation { showCompletedState(this) }

            // The saved message is the info_saved_template string filled with the prompt's item
            // type text.
            val completeText = MNString.fromStringRes(R.string.info_saved_template, card.prompt.itemTypeText)
            binding.smallBuilderCompleteTextView.setActionWithTitle(
                ActionWithTitle(completeText, MNAction { card.expand() })
            )
            binding.smallBuilderNextPrompt.gone()
        }
    }

    companion object {
        @JvmStatic
        fun showCompletedState(view: SmallCompletePromptView) {
            view.buttonPopulator.setCompletedCheckedCircle()
        }
    }
}
