/*
 * Builds the large introduction prompt card's view from the inherited currentState and supplies
 * the icon and actions its incomplete state exposes. It follows the same three-view path as the
 * large bio card: it creates the view from the parent's context, wraps it, attaches it, fills it
 * from this card and returns the wrapper. It differs in its title strings and its selector code.
 * Its primary action also targets this card instead of the prompt data.
 */
package com.syrino.android.features.feed.cards.prompt.profile.introduction

import actions.SelectorAction
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.ToggleOrPromptAction
import components.attachComponent

class LargeIntroPromptCard(
    prompt: PromptData,
    promptSet: ZenmeBexSetCard
) : LargeIndividualPromptCard(prompt, promptSet) {

    private val iconResId = R.drawable.quote_24
    /**
     * The primary action is given this card itself. Like the other fields, it is created once when
     * the card is constructed.
     */
    private val primaryAction = ActionWithTitle(R.string.add_introduction, ToggleOrPromptAction(this, 1))
    private val secondaryAction = ActionWithTitle(R.string.go_to_profile, SelectorAction(13))

    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*,*> {
        // A currentState of 3 maps to the complete view and 2 to the transition view. Anything
        // else maps to the incomplete view.
        return when (currentState) {
            3 -> {
                val view = LargeCompletePromptView(parent.context)
                val component = ViewComponent(view)

                // populateFromPrompt is applied to the result of attachComponent after the view is
                // attached. The branch still returns the wrapper component.
                parent.attachComponent(component).apply {
                    populateFromPrompt(this@LargeIntroPromptCard)
                }
                component
            }

            2 -> {
                val view = LargeTransitionPromptView(parent.context)
                val component = ViewComponent(view)

                parent.attachComponent(component).apply {
                    populateFromPrompt(this@LargeIntroPromptCard)
                }
                component
            }

            else -> {
                val view = LargeIncompletePromptView(parent.context)
                val component = ViewComponent(view)

                parent.attachComponent(component).apply {
                    populateFromPrompt(this@LargeIntroPromptCard)
                }
                component
            }
        }
    }

    /**
     * Each incomplete override returns a field fixed at construction, so repeated reads give
     * identical objects.
     */
    override val incompleteIconResId get() = iconResId

    override val incompletePrimaryAction get() = primaryAction

    override val incompleteSecondaryAction get() = secondaryAction
}
