/*
 * Small avatar prompt card: picks a complete or incomplete small view from currentState and routes
 * incomplete-title clicks to a dispatcher. Only 3 selects the complete view. Every other state,
 * including 2, selects the incomplete view, so this card has no transition view. Each view is
 * wrapped in a ViewComponent, fetched back through ComponentViews.viewFor, cast and populated from
 * this card.
 */
package com.syrino.android.features.feed.cards.prompt.profile.avatar

import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import app.callbacks2.UiActionDispatcher
import components.ComponentViews

class SmallAvatarPromptCard(prompt: PromptData, promptSet: ZenmeBexSetCard) :
    SmallIndividualPromptCard(prompt, promptSet) {

    /**
     * Built from a fixed numeric code with no reference to this card, so every small avatar card
     * shares the same click behaviour.
     */
    override val incompleteTitleClickListener: MNAction = UiActionDispatcher(7)

    override fun getComponentForState(
        state: Int,
        parent: ViewGroup
    ): BaseComponent<*, *> {
        var component: BaseComponent<*, *>

        when(currentState) {
            3 -> {
                component = ViewComponent(
                    SmallCompletePromptView(
                        parent.context
                    )
                )
                (ComponentViews.viewFor(parent, component) as SmallCompletePromptView)
                    .populateFromPrompt(this@SmallAvatarPromptCard)
            }
            else -> {
                // Covers every state except 3, so a transition state still shows the incomplete
                // view here.
                component = ViewComponent(
                    SmallIncompletePromptView(
                        parent.context
                    )
                ).also { component ->
                    (ComponentViews.viewFor(parent, component) as SmallIncompletePromptView)
                        .populateFromPrompt(this)
                }
            }
        }
        // Always a freshly created component; nothing is cached between calls.
        return component
    }
}
