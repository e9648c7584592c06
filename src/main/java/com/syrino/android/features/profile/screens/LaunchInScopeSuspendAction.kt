package com.syrino.android.features.profile.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts a new coroutine in [scope] that runs [block].
 */
class LaunchInScopeSuspendAction(
    private val scope: CoroutineScope,
    private val block: () -> kotlin.Unit,
) {
    /**
     * Returns as soon as the coroutine is launched; it does not wait for block, and the job
     * follows the lifetime and cancellation of scope.
     */
    suspend operator fun invoke(
        ) {
        scope.launch { block() }
    }
}
