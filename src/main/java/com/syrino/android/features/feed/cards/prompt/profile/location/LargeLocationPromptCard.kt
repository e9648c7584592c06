/*
 * Builds the large feed card that prompts the user about their location, on top of
 * LargeIndividualPromptCard. The card supplies the icon, titles and actions for the incomplete and
 * complete states, and picks which view to show from currentState. Every action is a
 * LocationPromptAction or LocationPromptConsumer bound to this card, with an integer code that
 * selects the behaviour: 0 to 3 for the actions and 0 for the transition consumer. The complete
 * subtitle is read from the card's own SuggestedMembersModel, so what it says depends on whether
 * that model has loaded any members.
 */
package com.syrino.android.features.feed.cards.prompt.profile.location

import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import components.ComponentViews
import app.feed.location.LocationPromptAction
import app.feed.location.LocationPromptConsumer

class LargeLocationPromptCard(
    prompt: PromptData,
    promptSet: ZenmeBexSetCard,
) : LargeIndividualPromptCard(prompt, promptSet) {

    override val incompleteIconResId: Int
        get() = R.drawable.location_fill

    // Chosen once, when the card is created
    override val incompletePrimaryAction: ActionWithTitle =
        if (User.current().hasGuessedLocation) {
            // Code 0 is used when the current user already has a guessed location, so the button
            // asks them to confirm it.
            ActionWithTitle(R.string.yes_this_is_correct, LocationPromptAction(this, 0))
        } else {
            // Code 1 is used when no location has been guessed yet, so the button offers to use
            // the device's current location.
            ActionWithTitle(R.string.use_my_current_location, LocationPromptAction(this, 1))
        }

    override val incompleteSecondaryAction = ActionWithTitle(R.string.keep_or_edit_location, LocationPromptAction(this, 2))

    /**
     * This is a getter, so it is re-evaluated on every read and follows the model's current
     * contents. For example, after a fetch that returns no avatars it gives the "no members" text,
     * and once avatars are present it gives the "meet members" text.
     */
    override val completeSubtitle: MNString
        get() = MNString.fromStringRes(
            if (completeSuggestedMembersModel.isSourceEmpty) {
                R.string.no_members_with_location
            } else {
                R.string.meet_members_same_location
            }
        )

    override val completeSecondaryAction = ActionWithTitle(R.string.change_location, LocationPromptAction(this, 3))

    override val completeTitle: MNString
        get() = MNString.fromStringRes(R.string.user_location_bold_template)

    /**
     * Each read builds a new wrapper that forwards every accepted action to a fresh
     * LocationPromptConsumer with code 0.
     */
    override val transitionAction: MNConsumer<MNAction>
        get() = MNConsumer { LocationPromptConsumer<MNAction>(this, 0).accept(it) }

    /**
     * The view is chosen from currentState and not from the state argument: 2 gives the transition
     * view, 3 the complete view, and any other value the incomplete view. Each branch creates a
     * new view, attaches it to parent through ComponentViews.attach, fills it from this card and
     * returns the wrapping component. The cast assumes attach returns the same view type that the
     * component holds.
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

    /**
     * Created once per card and owned by it, so its loaded avatars last as long as the card does.
     */
    override val completeSuggestedMembersModel: LegacyIndexablePageableModel<Avatar> = SuggestedMembersModel()

}
