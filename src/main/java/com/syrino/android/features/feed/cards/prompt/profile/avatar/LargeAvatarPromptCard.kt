/*
 * Large avatar prompt card: builds the view component for its current state and supplies the
 * incomplete-state icon and actions. getComponentForState branches on currentState. A value of 2
 * gives a transition view, 3 gives a complete view, and any other value gives an incomplete view.
 * Each view is wrapped in a ViewComponent, retrieved again through ComponentViews.viewFor, cast to
 * its concrete type and populated from this card. The incomplete view shows a camera icon, a
 * primary add-a-photo action and a secondary go-to-profile action.
 */
package com.syrino.android.features.feed.cards.prompt.profile.avatar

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
import app.ui.listeners.ActionHandler
import app.callbacks2.UiActionDispatcher
import components.ComponentViews

class LargeAvatarPromptCard(promptData: PromptData, promptSet: ZenmeBexSetCard) :
    LargeIndividualPromptCard(promptData, promptSet) {

    override val incompleteIconResId = R.drawable.camera_fill_24

    /**
     * The primary handler is bound to this card, while the secondary action below uses a
     * dispatcher built only from a numeric code.
     */
    override val incompletePrimaryAction =
        ActionWithTitle(R.string.add_a_photo, ActionHandler(this, 24))

    override val incompleteSecondaryAction =
        ActionWithTitle(R.string.go_to_profile, UiActionDispatcher(6))

    override fun getComponentForState(
        state: Int,
        parent: ViewGroup,
    ): BaseComponent<*, *> {
        // Each branch of the when assigns this, so it is always set by the time it is returned.
        var component: BaseComponent<*, *>

        when(currentState) {
            2 -> {
                component = ViewComponent(
                    LargeTransitionPromptView(
                        parent.context
                    )
                )
                (ComponentViews.viewFor(parent, component) as LargeTransitionPromptView)
                    .populateFromPrompt(this@LargeAvatarPromptCard)
            }
            3 -> {
                // Here also populates the view before the assignment completes, with the same
                // effect as the separate statement in the transition branch.
                component = ViewComponent(
                    LargeCompletePromptView(
                        parent.context
                    )
                ).also { component ->
                    (ComponentViews.viewFor(parent, component) as LargeCompletePromptView)
                        .populateFromPrompt(this)
                }
            }
            else -> {
                // Any state other than 2 or 3 falls back to the incomplete view, including values
                // such as 0 or 1.
                component = ViewComponent(
                    LargeIncompletePromptView(
                        parent.context
                    )
                ).also { component ->
                    (ComponentViews.viewFor(parent, component) as LargeIncompletePromptView)
                        .populateFromPrompt(this)
                }
            }
        }
        return component
    }
}
