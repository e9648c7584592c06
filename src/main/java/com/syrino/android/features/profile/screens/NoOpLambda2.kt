package com.syrino.android.features.profile.screens

/**
 * Lambda that does nothing.
 */

object NoOpLambda2 : () -> Unit {
    /**
     * Used where a callback is required but no action should happen.
     */
    override fun invoke() {
        //no-op
    }
}
