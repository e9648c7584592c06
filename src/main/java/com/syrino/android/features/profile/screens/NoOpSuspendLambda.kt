package com.syrino.android.features.profile.screens

// Suspending action that does nothing.
class NoOpSuspendLambda : suspend () -> Unit {
    /**
     * Returns at once, for places that need a suspend action but have nothing to do.
     */
    override suspend fun invoke() {
    }
}
