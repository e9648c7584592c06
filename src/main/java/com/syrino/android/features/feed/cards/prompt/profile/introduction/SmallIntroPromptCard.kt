/*
 * Builds the small introduction prompt card's view and supplies the listener for its incomplete
 * title. The view comes from one of two branches. Each branch creates the view from the parent's
 * context, wraps it, attaches it and populates it from this card, then returns the wrapper.
 */
package com.syrino.android.features.feed.cards.prompt.profile.introduction

import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import components.attachComponent
import app.deferred2.TargetedAction

class SmallIntroPromptCard(
    prompt: PromptData,
    promptSet: ZenmeBexSetCard
) : SmallIndividualPromptCard(prompt, promptSet) {
    /**
     * A TargetedAction aimed at this card with code 0. Because the override below declares the
     * type MNAction and returns this field, it must be usable as an MNAction.
     */
    private val titleClickListener = TargetedAction(this, 0)

    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*,*> {
        // Only 3 selects the complete view. A value of 0, 1, 2 or anything else gives the
        // incomplete one.
        return when (currentState) {
            3 -> {
                val view = SmallCompletePromptView(parent.context)
                val component = ViewComponent(view)

                // populateFromPrompt is called on what attachComponent returns, after attachment,
                // with this card as the source.
                parent.attachComponent(component).apply {
                    populateFromPrompt(this@SmallIntroPromptCard)
                }
                component
            }

            else -> {
                val view = SmallIncompletePromptView(parent.context)
                val component = ViewComponent(view)

                parent.attachComponent(component).apply {
                    populateFromPrompt(this@SmallIntroPromptCard)
                }
                component
            }
        }
    }

    /**
     * Returns the single listener created at construction, so every read yields the same instance.
     */
    override val incompleteTitleClickListener: MNAction get() = titleClickListener

}
