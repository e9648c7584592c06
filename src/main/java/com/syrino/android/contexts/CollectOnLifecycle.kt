/*
 * Same lifecycle-bound collection as collectLatestOnLifecycle, except that every action runs to
 * completion.
 */
package com.syrino.android.contexts

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <T> LifecycleOwner.collectOnLifecycle(
    flow: Flow<T>,
    state: Lifecycle.State = Lifecycle.State.CREATED,
    action: suspend (T) -> Unit
) {
    lifecycleScope.launch {
        repeatOnLifecycle(state) {
            // A slow action delays collection of the next value rather than being cancelled.
            flow.collect { action(it) }
        }
    }
}
