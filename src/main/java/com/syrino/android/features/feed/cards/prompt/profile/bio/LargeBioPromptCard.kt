/*
 * Builds the large bio prompt card's view from the inherited currentState and supplies the icon
 * and actions that its incomplete state exposes. getComponentForState picks one of three views,
 * attaches it to the parent, fills it from this card and returns its wrapping component. The icon
 * and the two titled actions are created once for each card instance. The overridden incomplete
 * properties hand those same objects out unchanged.
 */
package com.syrino.android.features.feed.cards.prompt.profile.bio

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
import components.attachComponent
import app.ui.listeners.ActionHandler

class LargeBioPromptCard(
    prompt: PromptData,
    promptSet: ZenmeBexSetCard
) : LargeIndividualPromptCard(prompt, promptSet) {

    private val iconResId = R.drawable.quote_24
    /**
     * The handler is built from the raw prompt data rather than from this card, together with its
     * numeric code.
     */
    private val primaryAction = ActionWithTitle(R.string.add_bio, ActionHandler(prompt, 27))
    private val secondaryAction = ActionWithTitle(R.string.go_to_profile, SelectorAction(12))

    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        // The branch is chosen by the inherited currentState. A value of 3 yields the complete
        // view and 2 the transition view. Any other value, 0 or 1 for example, falls to the
        // incomplete view.
        return when (currentState) {
            3 -> {
                val view = LargeCompletePromptView(parent.context)
                val component = ViewComponent(view)

                // The view is attached first, and then populateFromPrompt runs on whatever
                // attachComponent returns, with this card as its source. The branch still returns
                // the wrapper created above.
                parent.attachComponent(component).apply {
                    populateFromPrompt(this@LargeBioPromptCard)
                }
                component
            }

            2 -> {
                val view = LargeTransitionPromptView(parent.context)
                val component = ViewComponent(view)

                parent.attachComponent(component).apply {
                    populateFromPrompt(this@LargeBioPromptCard)
                }
                component
            }

            else -> {
                val view = LargeIncompletePromptView(parent.context)
                val component = ViewComponent(view)

                parent.attachComponent(component).apply {
                    populateFromPrompt(this@LargeBioPromptCard)
                }
                component
            }
        }
    }

    /**
     * Returns the field fixed at construction, so every read gets the same resource id.
     */
    override val incompleteIconResId get() = iconResId

    override val incompletePrimaryAction get() = primaryAction

    override val incompleteSecondaryAction get() = secondaryAction

}
