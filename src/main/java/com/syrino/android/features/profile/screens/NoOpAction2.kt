package com.syrino.android.features.profile.screens

/**
 * Does nothing when invoked; used where a click callback is required.
 */
object NoOpAction2 : () -> Unit {
    override fun invoke() {

    }
}
