/*
 * A singleton function object whose invoke deliberately does nothing.
 */
package com.syrino.android.features.profile.screens

internal object IdleButtonAction : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
