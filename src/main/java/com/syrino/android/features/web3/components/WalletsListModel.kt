package com.syrino.android.features.web3.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The user's linked wallets with an intro line above them; the screens that show it hand in what
 * happens when a wallet is picked, added or unlinked.
 */
class WalletsListModel : BaseComponentModel<WalletsListModel>()
{
    var introText: MNString = MNString.EMPTY
    /** Off on the screens that only pick a wallet, so no unlink button shows there. */
    var canUserUnlink: Boolean = true
    @set:JvmName("assignWalletsList")
    var walletsList: LegacyIndexablePageableModel<Wallet> = Wallets.create()

    var onSelectWalletHandler: ((Wallet) -> Unit)? = null
    var onAddWalletHandler: ((Wallet) -> Unit)? = null
    var onAddWalletClicked: (() -> Unit)? = null
    var onUnlinkWalletHandler: ((Wallet) -> Unit)? = null
    var onUnlinkWalletClicked: (() -> Unit)? = null

    /** A new list replaces the shown one, which loads again from its first page. */
    fun setWalletsList(list: LegacyIndexablePageableModel<Wallet>) = apply {
        walletsList = list
        markDirty()
    }
}
