/*
 * Reports an Error session status that wraps the stored exception to the given callback.
 */
package app.walletconnect.internal

import org.walletconnect.Session

class ErrorStatusNotifier(private val exception: Exception) : Function1<Session.Callback, Unit> {

    override operator fun invoke(callback: Session.Callback) {
        callback.onStatus(Session.Status.Error(exception))
    }
}
