/*
 * Lets the button react to a session status and then passes that status to the callback.
 */
package wallet.session

import dev.pinkroom.walletconnectkit.WalletConnectButton
import org.walletconnect.Session

class StatusNotifier(val status: Session.Status, val button: WalletConnectButton) {
    suspend fun notifyStatus() {
        // Only Approved, Closed and Connected change the button; other statuses skip this step.
        when(status) {
            is Session.Status.Approved -> button.onSessionApproved()
            is Session.Status.Closed -> button.onSessionDisconnected()
            is Session.Status.Connected -> button.onSessionConnected()
            else -> {}
        }
        // The callback gets every status, after the button's handler has run.
        button.sessionCallback?.onStatus(status)
    }
}
