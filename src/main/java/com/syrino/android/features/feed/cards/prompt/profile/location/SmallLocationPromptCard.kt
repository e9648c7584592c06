/*
 * Builds the compact location prompt card on top of SmallIndividualPromptCard. It shows the
 * complete view only when currentState is 3 and the incomplete view for every other state. A tap
 * on the incomplete title sends a fixed UiActionDispatcher action.
 */
package com.syrino.android.features.feed.cards.prompt.profile.location

import app.callbacks2.UiActionDispatcher
import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import components.ComponentViews

class SmallLocationPromptCard(
    prompt: PromptData,
    promptSet: ZenmeBexSetCard,
) : SmallIndividualPromptCard(prompt, promptSet) {

    /**
     * Unlike the large location card, state 2 has no transition view here and falls through to the
     * incomplete view. Each call attaches a new view to parent and fills it from this card.
     */
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        return when (currentState) {
            3 -> {
                val component = ViewComponent(SmallCompletePromptView(parent.context))
                (ComponentViews.attach(parent, component) as SmallCompletePromptView).populateFromPrompt(this)
                component
            }
            else -> {
                val component = ViewComponent(SmallIncompletePromptView(parent.context))
                (ComponentViews.attach(parent, component) as SmallIncompletePromptView).populateFromPrompt(this)
                component
            }
        }
    }

    /**
     * A single dispatcher instance with code 14 is created with the card and reused for every
     * title tap.
     */
    override val incompleteTitleClickListener: MNAction = UiActionDispatcher(14)
}
