/*
 * Shows a small prompt that has not been answered yet. A tap anywhere on the view runs the card's
 * incompleteTitleClickListener, and the text view shows the card's incomplete title in its
 * incomplete title color.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrino.android.databinding.ZenmeBexViewSmallIncompleteBinding
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard

class SmallIncompletePromptView @JvmOverloads constructor(
    context: Context,
    attrs : AttributeSet? = null
) : FrameLayout(context, attrs) {
    val binding = ZenmeBexViewSmallIncompleteBinding.inflate(LayoutInflater.from(context), this, true)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            IndividualZenmeBexCard.getWidthMeasureSpec(this),
            heightMeasureSpec
        )
    }

    fun populateFromPrompt(card: SmallIndividualPromptCard) {
        // The listener is set on the root, so a tap anywhere in the view counts, not just a tap on
        // the text.
        binding.root.setOnClickListener { card.incompleteTitleClickListener.run() }
        with(binding.miniBuilderContentTextView) {
            setTextColor(card.incompleteTitleColor)
            // The MNString is resolved with the text view's context before it is set as HTML.
            setTextAsHtml(card.incompleteTitleText.get(context), false)
        }
    }
}
