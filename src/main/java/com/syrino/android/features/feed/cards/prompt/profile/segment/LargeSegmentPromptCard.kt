/*
 * Fills in the segment variant of a large profile prompt card by supplying the actions, icon,
 * titles and suggested-member source that the inherited card logic reads. While the prompt is
 * incomplete, the card offers two actions. Running the transition consumer marks the prompt
 * completed and clears the transition state. In the complete state, an anonymous pageable model
 * fetches members of the current user's segment in one page, and the subtitle changes with whether
 * that model holds anything.
 */
package com.syrino.android.features.feed.cards.prompt.profile.segment

import android.view.ViewGroup
import app.callbacks2.UiActionDispatcher
import app.prompt.callbacks.SegmentPromptAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.data.models.generic.LegacyListIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import timber.log.Timber
import views.addComponent

class LargeSegmentPromptCard(prompt: PromptData, promptSet: ZenmeBexSetCard) : LargeIndividualPromptCard(prompt, promptSet)
{
    override val incompletePrimaryAction: ActionWithTitle =
        ActionWithTitle(R.string.add_my_segment_template, SegmentPromptAction(this, 0))

    override val incompleteSecondaryAction: ActionWithTitle =
        ActionWithTitle(R.string.go_to_profile, UiActionDispatcher(16))

    override val incompleteIconResId: Int = R.drawable.segment_24

    /**
     * The getter returns a new consumer on every read. Completion is set before the transition
     * state is cleared, so the prompt is already flagged completed when that clearing runs.
     */
    override val transitionAction: MNConsumer<MNAction>
        get() = MNConsumer {
            prompt.isCompleted = true
            clearTransitionState()
        }

    override val completeTitle: MNString
        get() = MNString.fromStringRes(R.string.user_segment_bold_template)

    /**
     * Loads a single page only: the first fetchNext sets hasNext to false, so paging stops until
     * clear resets it.
     */
    override val completeSuggestedMembersModel: LegacyIndexablePageableModel<Avatar> =
        object : LargeSegmentPromptCardSuggestedMembersModel()
        {
            override val loadStrategy = InfiniteLoadStrategy.FORWARD
            override var hasNext: Boolean = true
            override val hasPrevious: Boolean = false

            override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)
            {
                // Requests members of the current user's segment, using the page index and page
                // size shared through LargeIndividualPromptCard. Success reports how many members
                // were received, and errors are passed through unchanged.
                NetworkPresenter.getSpaceMembersByProfession(
                    handler,
                    User.current().segmentId,
                    LargeIndividualPromptCard.SUGGESTED_MEMBERS_PAGE,
                    LargeIndividualPromptCard.SUGGESTED_MEMBERS_PAGE_SIZE,
                    MNConsumer { members ->
                        hasNext = false
                        onSuccess.accept(members.size())
                    },
                    MNConsumer { it -> onError.accept(it) }
                )
            }

            override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)
            {
                // Backward paging is already ruled out by hasPrevious being false. If this is
                // called anyway, it logs and reports zero items so the caller's success path still
                // runs.
                Timber.e("Not Supported: Fetch Previous Invoked")
                onSuccess.accept(0)
            }

            override fun clear()
            {
                // Resetting hasNext after the base clear lets the next fetchNext request the page
                // again.
                super.clear()
                hasNext = true
            }
        }

    override val completeSubtitle: MNString
        get() = if (completeSuggestedMembersModel.isSourceEmpty) {
            MNString.fromStringRes(R.string.no_members_with_segment_template)
        } else {
            MNString.fromStringRes(R.string.meet_members_same_segment_template)
        }

    override val completeSecondaryAction: ActionWithTitle =
        ActionWithTitle(R.string.change_segment_template, SegmentPromptAction(this, 1))

    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *>
    {
        // 3 is the complete state, 2 the transition state
        return when (currentState) {
            // Each branch creates its view, wraps it, adds it to parent, fills it from this card
            // and returns the wrapper. The choice reads currentState, and any value other than 3
            // or 2 falls back to the incomplete view.
            3 -> {
                val component = ViewComponent(LargeCompletePromptView(parent.context))
                parent.addComponent(component).populateFromPrompt(this)
                component
            }
            2 -> {
                val component = ViewComponent(LargeTransitionPromptView(parent.context))
                parent.addComponent(component).populateFromPrompt(this)
                component
            }
            else -> {
                val component = ViewComponent(LargeIncompletePromptView(parent.context))
                parent.addComponent(component).populateFromPrompt(this)
                component
            }
        }
    }
}
