package com.syrino.android.features.profile.screens

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

/**
 * Clears the flag after three seconds
 */
internal suspend fun delayedStateReset(state: MutableState<Boolean>) {
    // If the coroutine is cancelled during the delay, the flag stays unchanged.
    delay(3000L)
    state.value = false
}
