// Stand-in for WalletConnectKit (dev.pinkroom): no bridge or wallet is reached, only the members this app calls.
package dev.pinkroom.walletconnectkit

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import org.walletconnect.Session

class WalletConnectKitConfig(
    val context: Context,
    val bridgeUrl: String,
    val appName: String,
    val appUrl: String,
    val appDescription: String,
    val appIcons: List<String> = emptyList(),
) {
    /** The peer's name, URL, description and icons, as the app's session code reads them. */
    val c: String get() = appName
    val d: String get() = appUrl
    val e: String get() = appDescription
    val f: List<String> get() = appIcons
}

/** Keeps no session: none is stored, and creating one reaches no bridge. */
class WalletConnectKit(val config: WalletConnectKitConfig) {
    fun isSessionStored(): Boolean = false

    fun removeSession() {}

    fun createSession(button: WalletConnectButton) {}
}

open class WalletConnectButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatButton(context, attrs) {
    var sessionCallback: Session.Callback? = null

    fun onSessionApproved() {}

    fun onSessionConnected() {}

    fun onSessionDisconnected() {}
}
