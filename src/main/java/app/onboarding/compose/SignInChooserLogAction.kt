/*
 * Passed to the chooser screen as its sign-in click handler, and it only logs SIGN_IN.
 */
package app.onboarding.compose

import timber.log.Timber

object SignInChooserLogAction : () -> Unit {
    override fun invoke() {
        Timber.d("SIGN_IN")
    }
}
