/*
 * Writes the debug tag SEARCH through Timber each time it is invoked.
 */
package app.onboarding.compose

import timber.log.Timber

object LogSearchAction : () -> Unit {
    override fun invoke() = Timber.d("SEARCH")
}
