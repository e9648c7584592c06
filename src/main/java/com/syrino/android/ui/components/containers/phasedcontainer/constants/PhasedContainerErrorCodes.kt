/*
 * Gives each navigation and removal failure of PhasedContainerModel a readable message, which the
 * model passes to the Throwables it builds.
 */
package com.syrino.android.ui.components.containers.phasedcontainer.constants

enum class PhasedContainerErrorCodes(val errorMessage: String) {
    NO_FORWARD_PHASES("No more phases to move forward"),
    NO_PREVIOUS_PHASES("No more phases to move back"),
    NO_PHASE_FOUND("Provided phase doesn't exist"),
    NO_CURRENT_PHASE("There's no current phase set"),
    CAN_NOT_REMOVE_CURRENT_PHASE("You cannot remove the current phase")
}
