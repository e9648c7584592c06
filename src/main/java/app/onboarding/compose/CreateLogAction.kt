/*
 * A no-argument callback that only logs CREATE at debug level through Timber.
 */
package app.onboarding.compose

import timber.log.Timber

object CreateLogAction : () -> Unit {
    override fun invoke() {
        Timber.d("CREATE")
    }
}
