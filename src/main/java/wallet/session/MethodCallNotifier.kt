/*
 * Passes one method call to the button's session callback, and does nothing when no callback is
 * set.
 */
package wallet.session

import dev.pinkroom.walletconnectkit.WalletConnectButton
import org.walletconnect.Session

class MethodCallNotifier(val button: WalletConnectButton, val call: Session.MethodCall) {
    suspend fun notifyMethodCall() {
        button.sessionCallback?.onMethodCall(call)
    }
}
