/*
 * Hosts one prompt card and rebuilds its single child whenever the card's state changes.
 * onPopulateView hooks the card's stateChangeListener to refreshPromptComponent and renders once.
 * Each refresh compares the new state with previousState to pick a slide, removes existing
 * components and adds the one for the new state.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base

import android.view.ViewGroup
import androidx.transition.Transition
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexCard.PromptState
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/**
 * Shows the state for a given IndividualZenmeBexCard
 *
 * Transitions between states by swapping in the component for the current state
 */
class IndividualZenmeBexContainerComponent(model: IndividualZenmeBexContainerModel) : BaseCompositeComponent<IndividualZenmeBexContainerComponent, IndividualZenmeBexContainerModel>(
    model) {
    /**
     * Starts at NONE, so a first render of an INITIAL card slides right (1 > 0), while an empty
     * card gets no animation.
     */
    private var previousState: Int = PromptState.NONE

    override fun onPopulateView() {
        // Replaces any listener already on the card, so only the most recently populated container
        // gets its changes.
        model.card.stateChangeListener = MNConsumer<Int> {
            refreshPromptComponent()
        }
        refreshPromptComponent()
    }

    override fun onSetupComponents() {
        rootView.setBackgroundResource(R.drawable.rounded_rectangle_3dp_fill)
        ColorPainter.paintBackground(rootView, ifDarkLight(
            R.color.grey_2,
            R.color.semantic_placeholder))
    }

    override fun onRenderLayout() {}

    fun refreshPromptComponent() {
        val newState: Int = model.card.currentState
        val animation: Transition? = PromptState.getAnimationForTransition(previousState, newState)

        // Updated before rebuilding so the next refresh compares against this state.
        previousState = newState

        // Cleared first so the container holds only the current state's component.
        clearAllComponents()

        val component = model.card.getComponentForCurrentState(rootView as ViewGroup)
        component.createView(inflater)
        addComponent(component, -1, animation)
    }
}
