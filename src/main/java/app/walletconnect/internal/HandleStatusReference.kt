/*
 * Adapts a WcSession into a function value that forwards each transport status change to its
 * handleStatus method.
 */
package app.walletconnect.internal

import com.syrino.android.features.web3.connection.walletconnect.session.WcSession
import org.walletconnect.Session

/**
 * Handles transport status changes
 */
class HandleStatusReference(private val session: WcSession) : (Session.Transport.Status) -> Unit {
    override fun invoke(status: Session.Transport.Status) = session.handleStatus(status)
}
