/*
 * Renders a LargeIndividualPromptCard's incomplete state. The icon and its border take the theme
 * link color, the title and subtitle come from the card, and the primary button uses the theme's
 * button and text colors. The secondary button shows only when the card has a secondary action.
 * Width is measured the same way as the complete view.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.databinding.ZenmeBexViewLargeIncompleteBinding
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.paintDrawableStroke
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard

class LargeIncompletePromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): FrameLayout(context, attrs) {
    /**
     * Inflated with attachToParent true, so the layout is added as this FrameLayout's child.
     */
    val binding: ZenmeBexViewLargeIncompleteBinding = ZenmeBexViewLargeIncompleteBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The parent's width spec is discarded in favor of IndividualZenmeBexCard's; the height spec
     * passes through.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            IndividualZenmeBexCard.getWidthMeasureSpec(this),
            heightMeasureSpec
        )
    }

    /**
     * Every bound value is set again on each call, so rebinding a reused view overwrites the
     * previous card's icon, text, colors and actions.
     */
    fun populateFromPrompt(card: LargeIndividualPromptCard) {
        // Populate image view
        binding.iconImageview.apply {
            setImageResource(card.incompleteIconResId)

            paintColor(card.theme.linkColor)
        }
        // The border gets a pixel_3dp stroke in the same link color as the icon, so the two stay
        // matched.
        binding.iconImageviewBorder
            .paintDrawableStroke(R.dimen.pixel_3dp, card.theme.linkColor)

        // Populate text views
        binding.builderTextview.apply {
            setTextAsHtml(card.incompleteTitle.get(context))

            setTextColor(card.incompleteTitleTextColor)
        }

        // A blank subtitle hides the secondary text instead of showing an empty line.
        binding.builderSecondaryTextview.toggleVisibilityWithAction(card.incompleteSubtitle.isNotBlank) {
            it.text = card.incompleteSubtitle.get(context)
        }

        // styling for primary button
        binding.primaryButton.apply {
            // Button colors come from the card theme rather than the prompt's title and text
            // colors used above.
            paintBackground(card.theme.buttonColor)
            setTextColor(card.theme.textOnButtonColor)

            setActionWithTitle(card.incompletePrimaryAction)
        }

        // secondary button
        binding.secondaryButton.toggleVisibilityWithAction(card.incompleteSecondaryAction != null) {
            it.setActionWithTitle(card.incompleteSecondaryAction!!)
        }
    }
}
