/*
 * Applies a wallet's method-call response to a WcSession, copying parsed peer data, accounts and
 * chain id into it before notifying callbacks.
 */
package app.walletconnect.internal

import com.syrino.android.features.web3.connection.walletconnect.session.WcSession
import org.walletconnect.Session

/**
 * Handles session response from wallet
 */
class SessionResponseHandler(private val session: WcSession) : (Session.MethodCall.Response) -> Unit {
    override fun invoke(resp: Session.MethodCall.Response) {
        try {
            // A null or non-map result becomes null here, and the response is ignored.
            val result = resp.result as? Map<*, *>
            if (result != null) {
                val params = session.extractSessionParams(result)
                if (params != null) {
                    session.peerId = params.peerData?.id
                    session.peerMeta = params.peerData?.meta
                    session.accounts = params.accounts
                    session.setChainId(params.chainId)
                    session.onSessionUpdated()
                    session.notifyCallbacks(SessionParamsNotifier(params))
                }
            }
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException goes to the session's error notifier; other exceptions
            // propagate to the caller.
            session.notifyError(e)
        }
    }
}
