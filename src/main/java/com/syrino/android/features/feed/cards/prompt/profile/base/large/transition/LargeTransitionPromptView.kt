/*
 * Shows a loading button for a large prompt card and turns it into a completed check once the
 * card's transition is allowed to go ahead. populateFromPrompt puts the populator into its spinner
 * state. It then wraps startTransitionAnimation in an action and hands that to the card's
 * transitionAction, or posts it with a one second delay when the card has none.
 * startTransitionAnimation swaps the spinner for the checked-circle animation and calls
 * completeTransition on the card when that animation ends.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.large.transition

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.databinding.LoadingButtonLayoutBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.safePost
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

class LargeTransitionPromptView @JvmOverloads constructor(
    context: Context,
    attrs : AttributeSet? = null
) : RelativeLayout(context, attrs) {
    val binding = LoadingButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    val b: LoadingButtonLayoutBinding get() = binding

    /**
     * Built on first use, so the populator exists only once populateFromPrompt or
     * startTransitionAnimation touches it.
     */
    private val buttonPopulator: ProgressButtonViewPopulator by lazy {
        ProgressButtonViewPopulator(binding.progressButtonView)
    }

    fun populateFromPrompt(
        card: LargeIndividualPromptCard,
    ) {
        with(buttonPopulator) {
            setImageSize(R.dimen.large_profile_prompt_image_size)
            setProgressBarSize(R.dimen.large_profile_prompt_image_size)
            setProgressBarColorId(R.color.placeholder.ifDarkLight(R.color.semantic_placeholder))
            showImage(false)
            showProgressBar(true)
        }

        // Inside the lambda, this is the enclosing view. Nothing animates until the action is run,
        // so the spinner stays up until then.
        val animationAction = MNAction { startTransitionAnimation(this, card) }
        val providedTransitionAction = card.transitionAction
        if (providedTransitionAction != null) {
            // The card decides when, or whether, to run the action.
            providedTransitionAction.accept(animationAction)
        } else {
            // Without a transition action from the card, run the animation after a short delay
            binding.root.safePost({ animationAction.run() }, 1000L)
        }
    }

    /**
     * The incoming width spec is ignored so that every prompt view takes the width chosen by
     * IndividualZenmeBexCard.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            IndividualZenmeBexCard.getWidthMeasureSpec(this),
            heightMeasureSpec
        )
    }

    companion object {
        @JvmStatic
        fun startTransitionAnimation(view: LargeTransitionPromptView, card: LargeIndividualPromptCard) {
            with(view.buttonPopulator) {
                showProgressBar(false)
                setCheckedCircleAnimation()
                // completeTransition is called only after the image animation finishes, not when
                // it starts.
                startImageAnimation { card.completeTransition() }
            }
        }
    }
}
