package com.syrino.android.features.profile.screens

/**
 * Callback that deliberately does nothing when invoked.
 */
object NoOpAction4 : () -> Unit {
    override fun invoke() {}
}
