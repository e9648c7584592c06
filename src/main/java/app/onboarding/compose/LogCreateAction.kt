/*
 * Writes the debug tag CREATE through Timber each time it is invoked.
 */
package app.onboarding.compose

import timber.log.Timber

object LogCreateAction : () -> Unit {
    override fun invoke() = Timber.d("CREATE")
}
