/*
 * Builds the compact notification prompt card on top of SmallIndividualPromptCard. It gives the
 * incomplete title text, a TargetedAction for title taps and a SmallNotificationConsumer for
 * transitions, each created once with the card. There is no transition view: states 2 and 3 both
 * show the complete view, and every other state shows the incomplete view.
 */
package com.syrino.android.features.feed.cards.prompt.profile.notification

import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import components.ComponentViews
import app.notification.SmallNotificationConsumer
import app.deferred2.TargetedAction

class SmallNotificationPromptCard(
    prompt: PromptData,
    promptSet: ZenmeBexSetCard,
) : SmallIndividualPromptCard(prompt, promptSet) {

    override val incompleteTitleText: MNString = MNString.fromStringRes(R.string.notification_prompt)
    /**
     * Code 2 selects the behaviour of the TargetedAction, which is bound to this card. The large
     * notification card uses code 1 for its primary button.
     */
    override val incompleteTitleClickListener: MNAction = TargetedAction(this, 2)

    override val transitionAction: MNConsumer<MNAction> = SmallNotificationConsumer(this, 0)

    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        return when (currentState) {
            // State 2 is grouped with 3 here, whereas the small location card treats 2 as
            // incomplete. A card in transition therefore already looks finished.
            2, 3 -> {
                val component = ViewComponent(SmallCompletePromptView(parent.context))
                (ComponentViews.attach(parent, component) as SmallCompletePromptView).populateFromPrompt(this)
                component
            }
            else -> {
                // Covers every state other than 2 and 3, including any value the base class starts
                // with.
                val component = ViewComponent(SmallIncompletePromptView(parent.context))
                (ComponentViews.attach(parent, component) as SmallIncompletePromptView).populateFromPrompt(this)
                component
            }
        }
    }
}
