/*
 * Builds the large feed card that asks the user to allow push notifications, on top of
 * LargeIndividualPromptCard. Its icon, title, subtitle, actions and transition consumer are plain
 * vals with initializers, so each one is built once when the card is constructed and then reused.
 * The primary "okay" button runs a TargetedAction bound to this card. The "go to settings" button
 * sends a fixed UiActionDispatcher action. View selection follows the same state mapping as the
 * large location card.
 */
package com.syrino.android.features.feed.cards.prompt.profile.notification

import app.callbacks2.UiActionDispatcher
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import components.ComponentViews
import app.notification.LargeNotificationConsumer
import app.deferred2.TargetedAction

class LargeNotificationPromptCard(
    prompt: PromptData,
    promptSet: ZenmeBexSetCard,
) : LargeIndividualPromptCard(prompt, promptSet) {

    override val incompleteIconResId = R.drawable.notification_push_24

    override val incompleteTitle: MNString = MNString.fromStringRes(R.string.notification_prompt)

    override val incompleteSubtitle: MNString = MNString.fromStringRes(R.string.notification_prompt_subtitle_template)

    /**
     * Code 1 selects the behaviour of the TargetedAction, and it is bound to this card.
     */
    override val incompletePrimaryAction = ActionWithTitle(R.string.okay, TargetedAction(this, 1))
    override val incompleteSecondaryAction = ActionWithTitle(R.string.go_to_settings, UiActionDispatcher(15))

    /**
     * A single consumer instance with code 0, shared by every transition of this card.
     */
    override val transitionAction: MNConsumer<MNAction> = LargeNotificationConsumer(this, 0)

    /**
     * The view is chosen from currentState and not from the state argument: 2 gives the transition
     * view, 3 the complete view, and any other value the incomplete view. Each call creates,
     * attaches and fills a new view.
     */
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        return when (currentState) {
            2 -> {
                val component = ViewComponent(LargeTransitionPromptView(parent.context))
                (ComponentViews.attach(parent, component) as LargeTransitionPromptView).populateFromPrompt(this)
                component
            }
            3 -> {
                val component = ViewComponent(LargeCompletePromptView(parent.context))
                (ComponentViews.attach(parent, component) as LargeCompletePromptView).populateFromPrompt(this)
                component
            }
            else -> {
                val component = ViewComponent(LargeIncompletePromptView(parent.context))
                (ComponentViews.attach(parent, component) as LargeIncompletePromptView).populateFromPrompt(this)
                component
            }
        }
    }
}
