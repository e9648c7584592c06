/*
 * Collects a flow in lifecycleScope only while the owner is at least in the given state.
 * Collection restarts each time the owner re-enters that state and is cancelled when it falls
 * below.
 */
package com.syrino.android.contexts

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun <T> LifecycleOwner.collectLatestOnLifecycle(
    flow: Flow<T>,
    state: Lifecycle.State = Lifecycle.State.CREATED,
    action: suspend (T) -> Unit
) {
    lifecycleScope.launch {
        repeatOnLifecycle(state) {
            // A newer value cancels any action still running for the previous value.
            flow.collectLatest { action(it) }
        }
    }
}
