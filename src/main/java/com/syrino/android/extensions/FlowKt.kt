/*
 * Collects a flow inside the owner's lifecycle scope, starting collection each time the lifecycle
 * reaches the given state and cancelling it when the lifecycle falls below that state.
 */
package com.syrino.android.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Observes the flow immediately when called, only receiving data when lifecycle
 * is at or above [state].
 */
public inline fun <T> LifecycleOwner.collectLifecycleAware(
   flow: Flow<T>,
   state: Lifecycle.State,
   crossinline action: suspend (value: T) -> Unit
) {
   lifecycleScope.launch {
      // repeatOnLifecycle suspends until the owner is destroyed, so this launched coroutine lasts
      // as long as the lifecycle scope.
      repeatOnLifecycle(state) {
         flow.collect { action(it) }
      }
   }
}

public inline fun <T> LifecycleOwner.collectLatestLifecycleAware(
   flow: Flow<T>,
   state: Lifecycle.State,
   crossinline action: suspend (value: T) -> Unit
) {
   lifecycleScope.launch {
      repeatOnLifecycle(state) {
         // collectLatest cancels an action still running when a newer value arrives, whereas
         // collect runs each action to completion in order.
         flow.collectLatest { action(it) }
      }
   }
}
