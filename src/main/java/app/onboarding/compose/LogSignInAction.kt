/*
 * Writes the debug tag SIGN_IN through Timber each time it is invoked.
 */
package app.onboarding.compose

import timber.log.Timber

object LogSignInAction : () -> Unit {
    override fun invoke() = Timber.d("SIGN_IN")
}
