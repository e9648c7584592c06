/*
 * Shows the user's linked wallets in a popup where wallets can be added or unlinked. The list is
 * built from Wallets.create() at setup and built again after each add or unlink, instead of the
 * old list being patched. Scrolling is left to the list, the background colour follows the dark or
 * light theme, and a view event is logged each time the view is created.
 */
package com.syrino.android.features.web3.screens

import android.os.Bundle
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

class WalletManagementFragment : FullComponentFragment(), DisableSpaceContext {

    private val titleComponent                                  : TitleComponent              = TitleComponent(TitleModel.createFor(this))
    private val walletsListComposite                            : WalletsListComposite        = WalletsListComposite(WalletsListModel())

    // Also allow scrolling whenever the walletsListComposite can scroll
    override fun canScrollDown(): Boolean = walletsListComposite.canScrollDown() || super.canScrollDown()

    override fun canScrollUp(): Boolean = walletsListComposite.canScrollUp() || super.canScrollUp()

    /**
     * Body scrolling is off, so the list provides all scrolling through the overrides above.
     */
    override fun canBodyScroll(): Boolean = false
    override fun isPopupNavigation() = true

    // region Components Flow
    override fun onSetupComponents() {
        titleComponent.apply {
            model.apply {
                setTitle(R.string.wallets_management_title)
                colorStyle = TitleColorStyle.DEFAULT_LIGHT
                toggleBottomDivider(false)
            }
            attachToFragment(this@WalletManagementFragment)
        }

        // ifDarkLight chooses between the two colour resources according to the current dark or
        // light theme.
        setBackgroundColorRes(ifDarkLight(R.color.white, R.color.surface))

        // Wallet list with its add and unlink handlers
        walletsListComposite.apply {
            model.apply {
                introText = MNString.fromStringRes(R.string.wallet_management_intro)
                setWalletsList(Wallets.create())
                // Inside model.apply, setWalletsList resolves to the model, so this is the same
                // call as the unlink handler's explicit walletsListComposite.model.setWalletsList.
                onAddWalletHandler = { setWalletsList(Wallets.create()) }
                onAddWalletClicked = { }
                onUnlinkWalletHandler = { walletsListComposite.model.setWalletsList(Wallets.create()) }
                onUnlinkWalletClicked = { }
            }
        }
        addBodyComponent(walletsListComposite)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent after super, once for each creation of the view.
        LegacyAnalytics.sendEvent("viewed your-setting web3 wallet", "view", "modal", "settings-user-web3-wallets")
    }

}
