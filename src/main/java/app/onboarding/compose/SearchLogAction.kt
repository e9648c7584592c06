/*
 * The click handler for SearchButtonLambda, and it only logs SEARCH at debug level.
 */
package app.onboarding.compose

import timber.log.Timber

object SearchLogAction : () -> Unit {
    override fun invoke() {
        Timber.d("SEARCH")
    }
}
