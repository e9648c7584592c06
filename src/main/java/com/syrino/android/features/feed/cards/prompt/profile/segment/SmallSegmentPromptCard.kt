/*
 * Segment variant of the small profile prompt card: it supplies the title click action for the
 * incomplete state and builds either the complete or the incomplete view.
 */
package com.syrino.android.features.feed.cards.prompt.profile.segment

import android.view.ViewGroup
import app.deferred2.TargetedAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import views.addComponent

class SmallSegmentPromptCard(prompt: PromptData, promptSet: ZenmeBexSetCard) :
    SmallIndividualPromptCard(prompt, promptSet) {

    override val incompleteTitleClickListener: MNAction = TargetedAction(this, 3)

    /**
     * Each branch creates its view, adds it to parent and populates it from this card before
     * returning the wrapper. Every currentState other than 3 gets the incomplete view, so this
     * card has no separate transition view.
     */
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        // 3 is the complete state
        return if (currentState == 3) {
            val component = ViewComponent(SmallCompletePromptView(parent.context))
            parent.addComponent(component).populateFromPrompt(this)
            component
        } else {
            val component = ViewComponent(SmallIncompletePromptView(parent.context))
            parent.addComponent(component).populateFromPrompt(this)
            component
        }
    }
}
