/*
 * Fills a large prompt card's text and button views. Codes 0 to 2 bind a CustomTextView and any
 * higher code styles a ButtonView.
 */
package app.ui.handlers

import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.ui.views.ButtonView
import com.syrino.android.ui.views.CustomTextView

/** Binds a large prompt card's subtitle and secondary-action views, selected by type. */
class PromptViewBinder(val card: LargeIndividualPromptCard, val type: Int) : (Any) -> Unit {
    fun bind(view: CustomTextView) {
        when (type) {
            0 -> { view.setText(card.completeSubtitle.get(view.getContext())) }
            // The card's complete secondary action must be non-null for code 1.
            1 -> { view.setActionWithTitle(card.completeSecondaryAction!!) }
            else -> { view.setText(card.incompleteSubtitle.get(view.getContext())); view.setTextColor(card.incompleteSubtitleTextColor) }
        }
    }
    override fun invoke(p1: Any) {
        when (type) {
            // The same code picks the text branch in bind, where 2 falls to the incomplete
            // subtitle with its color.
            0, 1, 2 -> bind(p1 as CustomTextView)
            else -> { val view = p1 as ButtonView; view.setButtonFromStyle(ButtonStyle.PROFILE_PROMPT_SECONDARY); view.setActionWithTitle(card.incompleteSecondaryAction!!) }
        }
    }
}
