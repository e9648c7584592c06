package com.syrino.android.features.web3.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One linked wallet in the wallets list. */
class WalletListItemModel : BaseComponentModel<WalletListItemModel>()
{
    var wallet: Wallet = Wallet()
    var canUnlink: Boolean = false
    var onUnlinkClickedHandler: MNAction = RxUtil.getEmptyAction()
}
