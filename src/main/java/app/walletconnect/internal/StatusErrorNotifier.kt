/*
 * When invoked, reports the stored error to the given callback as an error status.
 */
package app.walletconnect.internal

import org.walletconnect.Session

/**
 * Notifies callback of error status
 */
class StatusErrorNotifier(
    private val callback: Session.Callback,
    private val error: Throwable
) : () -> Unit {
    override fun invoke() {
        callback.onStatus(Session.Status.Error(error))
    }
}
