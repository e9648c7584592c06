/*
 * Logs a debug message, then creates the SSO profile dialog with true and shows it.
 */
package com.syrino.android.features.profile.screens

import timber.log.Timber

object LaunchSsoProfileEditorAction : Function0<Unit> {
    override fun invoke() {
        Timber.d("Launching SSO Profile Editor...")
        SSOProfileDialog.create(true).show()
    }
}
