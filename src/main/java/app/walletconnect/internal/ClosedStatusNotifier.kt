/*
 * Reports the Closed session status to whichever callback it is invoked with.
 */
package app.walletconnect.internal

import org.walletconnect.Session

object ClosedStatusNotifier : Function1<Session.Callback, Unit> {

    override operator fun invoke(callback: Session.Callback) {
        callback.onStatus(Session.Status.Closed)
    }
}
