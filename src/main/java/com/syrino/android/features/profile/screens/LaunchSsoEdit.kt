/*
 * Wraps launchSsoEdit as a no-argument function object that can be passed as a callback.
 */
package com.syrino.android.features.profile.screens

object LaunchSsoEdit : () -> Unit {
    override fun invoke() {
        launchSsoEdit()
    }
}
