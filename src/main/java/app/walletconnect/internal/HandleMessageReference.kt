/*
 * Adapts a WcSession into a function value that forwards each transport message to its
 * handleMessage method.
 */
package app.walletconnect.internal

import com.syrino.android.features.web3.connection.walletconnect.session.WcSession
import org.walletconnect.Session

/**
 * Handles transport messages
 */
class HandleMessageReference(private val session: WcSession) : (Session.Transport.Message) -> Unit {
    override fun invoke(message: Session.Transport.Message) = session.handleMessage(message)
}
