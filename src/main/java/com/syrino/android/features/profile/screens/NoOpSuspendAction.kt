package com.syrino.android.features.profile.screens

/**
 * Suspend no-op used as the generate callback of the default about-me state
 * in the profile edit preview.
 */
class NoOpSuspendAction : suspend () -> Unit {
    /**
     * Returns at once without suspending, so callers resume immediately.
     */
    override suspend fun invoke() = Unit
}
