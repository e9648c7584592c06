/*
 * Builds the small bio prompt card's view and supplies the click action for the title of its
 * incomplete state. Unlike the large variant, it has only two views, a complete one and an
 * incomplete one. Each is created from the parent's context, attached to the parent and filled
 * from this card before its wrapper is returned.
 */
package com.syrino.android.features.feed.cards.prompt.profile.bio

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
import app.ui.listeners.ActionHandler

class SmallBioPromptCard(
    prompt: PromptData,
    promptSet: ZenmeBexSetCard
) : SmallIndividualPromptCard(prompt, promptSet) {
    /**
     * Created once, with this card itself as its target rather than the prompt data, so the
     * override below always returns the same handler.
     */
    private val titleClickListener = ActionHandler(this, 28)

    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*,*> {
        // Only a currentState of 3 shows the complete view. Every other value, 2 included, gets
        // the incomplete view.
        return when (currentState) {
            3 -> {
                val view = SmallCompletePromptView(parent.context)
                val component = ViewComponent(view)

                // Populating runs after attachment, on the value that attachComponent returns,
                // with this card as the source.
                parent.attachComponent(component).apply {
                    populateFromPrompt(this@SmallBioPromptCard)
                }
                component
            }

            else -> {
                val view = SmallIncompletePromptView(parent.context)
                val component = ViewComponent(view)

                parent.attachComponent(component).apply {
                    populateFromPrompt(this@SmallBioPromptCard)
                }
                component
            }
        }
    }

    override val incompleteTitleClickListener: MNAction get() = titleClickListener

}
