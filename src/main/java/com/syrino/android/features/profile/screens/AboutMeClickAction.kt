/*
 * Click handler that acts on the about-me state captured at construction. Default launches a fetch
 * in the given scope, Success runs the state's own onClick, and any other state does nothing.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.models.GeneratedAboutMeState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AboutMeClickAction(
    private val state: GeneratedAboutMeState,
    private val scope: CoroutineScope
) : Function0<Unit> {

    override fun invoke() {
        when (state) {
            is GeneratedAboutMeState.Default -> {
                // The launch is not awaited; AboutMeFetchAction, given the Default state, is the
                // coroutine body.
                scope.launch(block = AboutMeFetchAction(state))
            }

            is GeneratedAboutMeState.Success -> {
                state.onClick()
            }

            else -> Unit
        }
    }
}
