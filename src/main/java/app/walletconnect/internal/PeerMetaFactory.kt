/*
 * Builds the session's peer metadata from the config's name, URL, description and icons, in that
 * order, as a new object on each call.
 */
package app.walletconnect.internal

import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectConfig
import org.walletconnect.Session

class PeerMetaFactory(private val config: WalletConnectConfig) : Function0<Session.PeerMeta> {

    override operator fun invoke() =
        Session.PeerMeta(
            config.peerName,
            config.peerUrl,
            config.peerDescription,
            config.peerIcons
        )
}
