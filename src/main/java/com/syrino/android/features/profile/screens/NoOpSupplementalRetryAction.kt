/*
 * Retry callback object whose invocation returns without doing anything.
 */
package com.syrino.android.features.profile.screens

object NoOpSupplementalRetryAction : () -> Unit {
    override fun invoke() {

    }
}
