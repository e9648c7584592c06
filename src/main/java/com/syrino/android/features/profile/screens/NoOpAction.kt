package com.syrino.android.features.profile.screens

/**
 * Action which does nothing.
 */
internal object NoOpAction : () -> Unit {
    /**
     * Deliberately empty.
     */
    override fun invoke() {
    }
}
