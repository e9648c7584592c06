/*
 * Holds an ordered list of phase binders and an index into it; PhasedContainerComponent reads that
 * index to decide what to show. The navigation methods change the index and call markDirty so the
 * component repopulates. navigationStrategy decides what happens at either end: FIXED leaves the
 * index in place and INFINITE_LOOP wraps around. Removing a phase before the current one shifts
 * the index down so it keeps pointing at the same binder.
 */
package com.syrino.android.ui.components.containers.phasedcontainer

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.containers.phasedcontainer.constants.PhasedContainerErrorCodes
import com.syrino.android.ui.components.containers.phasedcontainer.constants.PhasedContainerNavigationStrategy
import com.syrino.android.ui.components.recycler.ComponentBinderGroup
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class PhasedContainerModel : BaseComponentModel<PhasedContainerModel>() {

    companion object {
        const val FIRST_VALUE_INDEX = 0
    }

    /**
     * Nothing here keeps this in range: clear and setPhases leave it unchanged. Reads therefore go
     * through hasCurrentPhase.
     */
    private var currentPhaseIndex = FIRST_VALUE_INDEX
    private val phases = ComponentBinderGroup<PhasedComponentBinder>()

    var preSwitchHandler: MNConsumer<PhasedContainerModel>? = null
    var postSwitchHandler: MNConsumer<PhasedContainerModel>? = null
    var onErrorHandler: MNConsumer<Throwable>? = null
    var navigationStrategy: PhasedContainerNavigationStrategy = PhasedContainerNavigationStrategy.FIXED

    /**
     * When enabled, the component container is hidden while the spinner is showing.
     */
    var keepInBackgroundIfBusy : Boolean = false

    fun clear() {
        phases.clear()
    }

    fun getCurrentPhase(): PhasedComponentBinder? {
        return if (hasCurrentPhase()) {
            phases[currentPhaseIndex] as PhasedComponentBinder
        } else {
            Throwable(PhasedContainerErrorCodes.NO_CURRENT_PHASE.errorMessage)
            null
        }
    }

    fun goBack() {
        // Example: with three phases at index 0, INFINITE_LOOP moves to index 2, while FIXED
        // leaves it at 0. With zero phases INFINITE_LOOP sets -1, which hasCurrentPhase rejects.
        if (currentPhaseIndex <= FIRST_VALUE_INDEX) {
            when (navigationStrategy) {
                PhasedContainerNavigationStrategy.FIXED -> Throwable(PhasedContainerErrorCodes.NO_PREVIOUS_PHASES.errorMessage)
                PhasedContainerNavigationStrategy.INFINITE_LOOP -> currentPhaseIndex = phases.count - 1
            }
        } else {
            currentPhaseIndex -= 1
        }
        // Called on every path, including when FIXED left the index unchanged.
        markDirty()
    }

    fun goForward() {
        // With zero phases the limit is -1, so any non-negative index takes this branch.
        if (currentPhaseIndex >= phases.count - 1) {
            when (navigationStrategy) {
                PhasedContainerNavigationStrategy.FIXED -> Throwable(PhasedContainerErrorCodes.NO_FORWARD_PHASES.errorMessage)
                PhasedContainerNavigationStrategy.INFINITE_LOOP -> {
                    currentPhaseIndex = FIRST_VALUE_INDEX
                    // Unlike goBack, markDirty is only called here and below, where the index
                    // actually changes.
                    markDirty()
                }
            }
        } else {
            currentPhaseIndex += 1
            markDirty()
        }
    }

    fun hasCurrentPhase(): Boolean {
        return currentPhaseIndex < phases.count && currentPhaseIndex >= 0
    }

    fun addPhase(component: PhasedComponentBinder) {
        phases.register(component)
    }

    fun removePhase(atIndex: Int) {
        if (atIndex == currentPhaseIndex) {
            Throwable(PhasedContainerErrorCodes.CAN_NOT_REMOVE_CURRENT_PHASE.errorMessage)
        } else if (atIndex < phases.count && atIndex >= 0) {
            phases.unregister(atIndex)
            // Example: phases A, B, C with current index 2 (C); removing index 0 moves the current
            // index to 1, which is still C.
            if (atIndex < currentPhaseIndex) currentPhaseIndex -= 1
        } else {
            Throwable(PhasedContainerErrorCodes.NO_PHASE_FOUND.errorMessage)
        }
    }

    /**
     * The current index is kept and markDirty is not called, so the index now points at whatever
     * binder sits at that position in the new list.
     */
    fun setPhases(phases: List<PhasedComponentBinder>) {
        this.phases.clear()
        phases.forEach { addPhase(it) }
    }

    fun switchToPhase(index: Int) {
        if (index < phases.count && index >= 0) {
            currentPhaseIndex = index
            markDirty()
        } else {
            Throwable(PhasedContainerErrorCodes.NO_PHASE_FOUND.errorMessage)
        }
    }
}
