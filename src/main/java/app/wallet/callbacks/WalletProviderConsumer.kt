/*
 * Runs the wallets list's add-wallet flow in two stages of one class. The add-wallet text click
 * shows a provider dialog wired with a mode 1 instance of this consumer, and that instance
 * receives the chosen WalletProvider. The provider picks a connector, and the handshake runs only
 * when the provider needs no app or its app is installed, with success passed to a SwitchConsumer
 * and failure to a HandshakeErrorConsumer. Otherwise the Play Store page for the provider's
 * package opens.
 */
package app.wallet.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.connection.coinbase.CoinbaseConnector
import com.syrino.android.features.web3.connection.metamask.MetamaskConnector
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.utils.DialogUtil
import app.settings.HandshakeErrorConsumer
import app.dispatch2.SwitchConsumer
import java.io.Serializable

// mode 0 opens the add-wallet dialog, any other mode connects the chosen provider
class WalletProviderConsumer<T>(
    val owner: WalletsListComposite,
    val mode: Int,
): MNConsumer<T>, Serializable {

    override fun acceptThrows(token: T) {
        when (mode) {
            0 -> {
                token as TextModel
                // The optional click callback runs first; when it is null the dialog still
                // appears.
                owner.walletsListModel.onAddWalletClicked?.invoke()
                DialogUtil.showAddWalletDialog(WalletProviderConsumer(owner, 1))
            }
            else -> {
                token as WalletProvider
                // Used as an expression, this when must list every WalletProvider constant, which
                // these three branches do.
                val connector: BaseWalletConnector = when (token) {
                    WalletProvider.METAMASK -> MetamaskConnector(owner.viewContext)
                    WalletProvider.COINBASE -> CoinbaseConnector()
                    WalletProvider.WALLET_CONNECT -> WalletConnectConnector(owner.viewContext)
                }

                // Providers without a package need no app; otherwise the app must be installed first
                val requiredPackage = token.getPackage()
                val installedApp = requiredPackage.isEmpty() || OsUtil.isAppInstalled(requiredPackage)
                if (installedApp) {
                    connector.performHandshake(owner.viewContext, SwitchConsumer(token, owner, 20),
                            HandshakeErrorConsumer(13))
                }
                else {
                    AppUtil.launchPlayStorePage(token.getPackage())
                }
            }
        }
    }
}
