/*
 * Passed to the chooser screen as its search click handler, and it only logs SEARCH.
 */
package app.onboarding.compose

import timber.log.Timber

object SearchChooserLogAction : () -> Unit {
    override fun invoke() {
        Timber.d("SEARCH")
    }
}
