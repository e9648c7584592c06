/*
 * Translates a transport status into a session status and reports it to the callback. Connected
 * and Disconnected map one to one. A transport error's throwable is wrapped in a TransportError
 * inside an Error status.
 */
package app.walletconnect.internal

import org.walletconnect.Session

class TransportStatusNotifier(private val transportStatus: Session.Transport.Status) : Function1<Session.Callback, Unit> {

    override operator fun invoke(callback: Session.Callback) {
        val sessionStatus = when (transportStatus) {
            Session.Transport.Status.Connected -> Session.Status.Connected
            Session.Transport.Status.Disconnected -> Session.Status.Disconnected
            is Session.Transport.Status.Error -> Session.Status.Error(
                Session.TransportError(transportStatus.throwable)
            )
        }
        callback.onStatus(sessionStatus)
    }
}
