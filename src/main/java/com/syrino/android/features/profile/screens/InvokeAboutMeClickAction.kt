/*
 * Suspending action that casts its about-me state to Default and calls that state's onClick; any
 * other state throws ClassCastException.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.models.GeneratedAboutMeState

class InvokeAboutMeClickAction(private val state: GeneratedAboutMeState) {
    suspend operator fun invoke() {
        (state as GeneratedAboutMeState.Default).onClick()
    }
}
