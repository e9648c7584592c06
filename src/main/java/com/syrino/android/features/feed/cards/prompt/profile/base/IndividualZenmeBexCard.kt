/*
 * Models one profile prompt as a small state machine. currentState is worked out on each read from
 * the prompt data and a transition flag, and changes are pushed to stateChangeListener. Callers
 * enter the transition with goToTransitionState and leave it with completeTransition, which also
 * fires completedPromptListener. The companion factory picks a large or small concrete card by the
 * prompt's item, and subclasses supply the component for each state. PromptState holds the state
 * numbers and picks a slide direction from their order.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.transition.Slide
import androidx.transition.Transition
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.avatar.LargeAvatarPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.avatar.SmallAvatarPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.bio.LargeBioPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.bio.SmallBioPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.introduction.LargeIntroPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.introduction.SmallIntroPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.location.SmallLocationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.notification.LargeNotificationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.notification.SmallNotificationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.segment.SmallSegmentPromptCard
import com.syrino.android.features.profile.screens.PromptFragment
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Switches between the states of a single profile prompt card
 *
 * States can be as follows:
 * 1) Initial state -- prompt is not filled out, user hasn't inputted anything
 * 2) Transition state -- prompt is not filled out, but user has inputted something
 * 3) Final state -- prompt is filled out
 */
abstract class IndividualZenmeBexCard(val prompt: PromptData, val promptSet: ZenmeBexSetCard) {
    /**
     * Ignored while the prompt is empty, because currentState checks emptiness first.
     */
    var isTransitionState: Boolean = false
        private set
    /**
     * Set only for the duration of clearTransitionState and reset to false before it returns, so
     * later calls notify again.
     */
    private var suppressNotify: Boolean = false
    val promptId: String = prompt.id.toString()
    /**
     * Both listeners default to no-ops so accept and run can be called before anyone assigns them.
     */
    var stateChangeListener: MNConsumer<Int> = MNConsumer<Int> { }
    var completedPromptListener: MNAction = MNAction { }

    //region Main Component Hooks

    fun clearTransitionState(notifyListeners: Boolean = true) {
        // With notifyListeners false the flag is cleared without calling stateChangeListener.
        suppressNotify = !notifyListeners
        isTransitionState = false
        if (!suppressNotify) {
            stateChangeListener.accept(currentState)
        }
        suppressNotify = false
    }

    fun getComponentForCurrentState(parent: ViewGroup): BaseComponent<*, *> =
        getComponentForState(currentState, parent)

    @get:PromptState
    open val currentState: Int get() = when {
        prompt.isEmpty() -> PromptState.NONE

        isTransitionState -> PromptState.TRANSITION

        prompt.isCompleted() -> PromptState.FINAL

        else -> PromptState.INITIAL
    }

    /**
     * Read fresh from Network.current() on every access, not cached.
     */
    val theme: ThemeData
        get() = Network.current().theme

    fun goToTransitionState() {
        // The listener receives TRANSITION unless the prompt is empty, in which case it receives
        // NONE.
        isTransitionState = true

        if (!suppressNotify) {
            stateChangeListener.accept(currentState)
        }
    }

    /**
     * Ends the transition once its animation is over: the card moves on to its final state and the
     * completed listener runs.
     */
    fun completeTransition() {
        // Clearing first lets the state listener see the post-transition state before
        // completedPromptListener runs.
        clearTransitionState()
        completedPromptListener.run()
    }

    fun isCompleted(): Boolean = prompt.isCompleted()

    //endregion Main Component Hooks

    //region Abstract Hooks
    abstract fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *>
    //endregion Abstract Hooks

    //region Helpers
    fun launchPromptFragment(fragment: PromptFragment) {
        // The fragment is given this card's prompt and server saving before it is shown.
        fragment.setSaveOnServer(true)
        fragment.setPrompt(prompt)
        fragment.show()
    }
    //endregion Helpers

    //region Nested Classes
    @Retention(AnnotationRetention.SOURCE)
    annotation class PromptState {
        companion object {
            const val NONE: Int = 0
            const val INITIAL: Int = 1
            const val TRANSITION: Int = 2
            const val FINAL: Int = 3

            /**
             * A higher state number slides with Gravity.RIGHT and a lower one with Gravity.LEFT.
             * For example, INITIAL(1) to TRANSITION(2) gives Slide(RIGHT), FINAL(3) to INITIAL(1)
             * gives Slide(LEFT), and an unchanged state gives null, so no animation.
             */
            fun getAnimationForTransition(oldState: Int, newState: Int): Transition? {
                if (newState == oldState) return null

                return if (newState > oldState)
                    Slide(Gravity.RIGHT)
                else
                    Slide(Gravity.LEFT)
            }
        }
    }
    //endregion Nested Classes

    companion object {
        fun create(promptData: PromptData, promptSet: ZenmeBexSetCard): IndividualZenmeBexCard {
            // Items are matched by exact string. Any other value gets a placeholder card from
            // empty that still holds the prompt data.
            return when (promptData.item) {
                "avatar" ->
                    if (promptData.isLargeSize) LargeAvatarPromptCard(promptData, promptSet)
                    else SmallAvatarPromptCard(promptData, promptSet)

                "bio" ->
                    if (promptData.isLargeSize) LargeBioPromptCard(promptData, promptSet)
                    else SmallBioPromptCard(promptData, promptSet)

                "introduction" ->
                    if (promptData.isLargeSize) LargeIntroPromptCard(promptData, promptSet)
                    else SmallIntroPromptCard(promptData, promptSet)

                "location" ->
                    if (promptData.isLargeSize) LargeLocationPromptCard(promptData, promptSet)
                    else SmallLocationPromptCard(promptData, promptSet)

                "segment" ->
                    if (promptData.isLargeSize) LargeSegmentPromptCard(promptData, promptSet)
                    else SmallSegmentPromptCard(promptData, promptSet)

                "notifications" ->
                    if (promptData.isLargeSize) LargeNotificationPromptCard(promptData, promptSet)
                    else SmallNotificationPromptCard(promptData, promptSet)

                else -> empty(promptData)
            }
        }

        fun empty(promptData: PromptData = PromptData()): IndividualZenmeBexCard {
            // Built with its own ZenmeBexSetCard over an empty FeedData rather than the caller's
            // set. Every state renders a PlaceholderComponent.
            return object : IndividualZenmeBexCard(
                promptData, ZenmeBexSetCard(FeedData())
            ) {
                override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
                    return PlaceholderComponent()
                }
            }
        }

        fun getWidthMeasureSpec(view: View): Int {
            // Gives an EXACTLY spec of the screen width minus the pixel_40dp dimension. For
            // example, a width of 1080 and a dimension resolving to 120 yield exactly 960.
            return View.MeasureSpec.makeMeasureSpec(
                Config.getScreenWidthDeprecated() - view.resolveDimen(R.dimen.pixel_40dp), View.MeasureSpec.EXACTLY)
        }
    }
}
