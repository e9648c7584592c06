package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.models.PersonState

/**
 * Runs the retry action of an error [state].
 */
class PersonRetrySuspendAction(
    private val state: PersonState,
) {
    /**
     * Throws ClassCastException unless state is a PersonState.Error; callers must only use this
     * for error states.
     */
    suspend operator fun invoke(
        ) {
        (state as PersonState.Error).onRetry()
    }
}
