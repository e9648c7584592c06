/*
 * Drives unlinking a wallet through three stages of one class, each creating the next with a new
 * mode. The item is marked busy and a confirmation dialog is shown, the confirmed action sends the
 * unlink request, and on success the wallet leaves the list and adapter. All stages share the same
 * item model, which the last stage marks idle.
 */
package app.wallet.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.WalletListItemModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.utils.DialogUtil
import app.callbacks3.UiAction
import java.io.Serializable

// mode 0 asks for confirmation, mode 1 requests the unlink, any other mode removes the wallet from the list
class WalletUnlinkAction(
    val owner: WalletsListComposite,
    val wallet: Wallet,
    val walletItemModel: WalletListItemModel,
    val mode: Int,
): MNAction, Serializable {

    /**
     * Starts the flow at mode 0; its wallet and item parameters come in the reverse order of the
     * primary constructor.
     */
    constructor(owner: WalletsListComposite, walletItemModel: WalletListItemModel, wallet: Wallet) :
            this(owner, wallet, walletItemModel, 0)

    override fun runThrows() {
        when (mode) {
            0 -> {
                walletItemModel.markBusy()
                // The dialog's cancel action and the request's failure callback both run the same
                // UiAction on the item.
                DialogUtil.showUnlinkWalletDialog(wallet.isActive, WalletUnlinkAction(owner, wallet, walletItemModel, 1),UiAction(walletItemModel, 12))
            }
            1 -> {
                // The wallet is unlinked, then the handler is told and the mode 2 action runs; a
                // null handler ends the flow here.
                val onUnlink = owner.walletsListModel.onUnlinkWalletHandler ?: return
                NetworkPresenter.unlinkWallet(null, wallet,
                    { onUnlink(wallet); WalletUnlinkAction(owner, wallet, walletItemModel, 2).run() },
                    { UiAction(walletItemModel, 12).run() })
            }
            else -> {
                // The position is read before removal so the adapter is told the wallet's old
                // index; a negative index skips removal, but the item is still marked idle.
                val index = owner.walletsListModel.walletsList.getItemPosition(wallet)
                if (index >= 0) {
                    (owner.walletsListModel.walletsList as Wallets).removeWallet(wallet)
                    owner.walletsListAdapter.notifyItemRemoved(index)
                }
                walletItemModel.markIdle()
            }
        }
    }
}
