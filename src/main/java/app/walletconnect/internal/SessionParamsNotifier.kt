/*
 * Maps session parameters to a status and reports it to the given callback: Approved when
 * approved, Closed otherwise.
 */
package app.walletconnect.internal

import org.walletconnect.Session

class SessionParamsNotifier(private val params: Session.SessionParams) : Function1<Session.Callback, Unit> {

    override operator fun invoke(callback: Session.Callback) {
        val status = if (params.approved) Session.Status.Approved else Session.Status.Closed
        callback.onStatus(status)
    }
}
