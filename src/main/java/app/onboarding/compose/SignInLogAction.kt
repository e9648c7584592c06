/*
 * The click handler for SignInButtonLambda, and it only logs SIGN_IN at debug level.
 */
package app.onboarding.compose

import timber.log.Timber

object SignInLogAction : () -> Unit {
    override fun invoke() {
        Timber.d("SIGN_IN")
    }
}
