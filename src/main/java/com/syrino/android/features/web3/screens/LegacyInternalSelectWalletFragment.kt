/*
 * Lets the user pick one wallet from a list before going on to the confirmation step of a
 * token-gated plan signup. The plan, bundle and dismiss handler come in as serialized fragment
 * arguments that create writes, and they are read lazily, so create must have filled them before
 * onSetupComponents runs. Choosing a wallet in the list stores it in selectedWallet and enables
 * the Next button. Next then opens LegacyInternalWalletConfirmationFragment with the same plan,
 * bundle and handler plus the chosen wallet. The list handles vertical scrolling, and a view event
 * is logged each time the view is created.
 */
package com.syrino.android.features.web3.screens

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

@Deprecated(message = "No references remain to this class as Web3 is broke, and has been disabled via not allowing the user to" +
                      "get to the screens associated via UI tweaks. This code has been retained until a project to " +
                      "either fix or fully remove Web3 is scheduled and executed.")
class LegacyInternalSelectWalletFragment : FullComponentFragment(), DisableSpaceContext {

    /**
     * Each value is deserialized from the arguments on first access rather than at construction,
     * because create attaches the arguments only after the constructor has run.
     */
    val planDataLazy           : Lazy<PlanData>                     = lazy { getSerializable(ARGUMENT_PLAN_DATA) }
    val bundleDataLazy         : Lazy<BundleData>                   = lazy { getSerializable(ARGUMENT_BUNDLE_DATA) }
    /**
     * This screen never invokes the handler; it only passes it on unchanged to the confirmation
     * screen.
     */
    val onDismissHandlerLazy   : Lazy<MNConsumer<Intent>>           = lazy { getSerializable(ARGUMENT_ON_DISMISS_HANDLER) }

    private val titleComponent                                  : TitleComponent              = TitleComponent(TitleModel.createFor(this))
    private val walletsListComposite                            : WalletsListComposite        = WalletsListComposite(WalletsListModel())
    val walletsListComponent: WalletsListComposite get() = walletsListComposite
    val nextButtonComponent                             : ButtonComponent             = ButtonComponent(ButtonModel())

    // Also allow scrolling whenever the walletsListComposite can scroll
    override fun canScrollDown(): Boolean = walletsListComposite.canScrollDown() || super.canScrollDown()

    override fun canScrollUp(): Boolean = walletsListComposite.canScrollUp() || super.canScrollUp()

    /**
     * The body itself never scrolls, so all scrolling comes from the list through canScrollDown
     * and canScrollUp above.
     */
    override fun canBodyScroll(): Boolean = false
    override fun isPopupNavigation() = true

    /**
     * Stays null until the list reports a selection, and each later selection replaces it.
     */
    var selectedWallet: Wallet? = null

    // region Components Flow
    override fun onSetupComponents() {
        titleComponent.apply {
            model.setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
            model.setTitle(R.string.choose_web3_wallet_title)
            model.toggleBottomDivider(false)
            attachToFragment(this@LegacyInternalSelectWalletFragment)
        }

        nextButtonComponent.apply {
            withMarginsRes(R.dimen.pixel_16dp)
            model.apply {
                buttonText = MNString.fromStringRes(R.string.next)
                componentStyle = FillButtonStyle()
                onClickHandler = MNConsumer {
                    // Guards against a null selection, although the button stays disabled until
                    // onSelectWalletHandler has set a wallet.
                    selectedWallet?.let { wallet ->
                        FragmentNavigator.showFragment(
                            LegacyInternalWalletConfirmationFragment.create(
                                planDataLazy.value,
                                bundleDataLazy.value,
                                wallet,
                                onDismissHandlerLazy.value
                            )
                        )
                    }
                }
                // Starts disabled so Next cannot be pressed before a wallet is chosen. Only
                // onSelectWalletHandler enables it, and nothing disables it again.
                markDisabled()
            }
        }

        // Wallet list with its selection and add-wallet handlers
        walletsListComposite.apply {
            withTopMarginRes(R.dimen.pixel_20dp)
            model.apply {
                // Reading planDataLazy here makes the plan deserialize during setup. The template
                // takes the token amount first and the token name second.
                introText = MNString.fromStringRes(R.string.select_wallet_intro_template,
                    planDataLazy.value.tokenGate.tokenAmount,
                    planDataLazy.value.tokenGate.tokenName)
                // Unlinking is turned off because this screen is only for choosing a wallet.
                canUserUnlink = false
                setWalletsList(Wallets.create())
                onSelectWalletHandler = { wallet ->
                    selectedWallet = wallet
                    nextButtonComponent.model.markEnabled()
                }
                // After a wallet is added, the whole list is rebuilt from Wallets.create() instead
                // of being appended to. selectedWallet and the button state are left as they were.
                onAddWalletHandler = { walletsListComposite.model.setWalletsList(Wallets.create()) }
                onAddWalletClicked = { }
            }
        }

        addBodyComponent(walletsListComposite)
        addFooterComponent(nextButtonComponent)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent after super, so it fires once for each creation of the view, including a recreated
        // one.
        LegacyAnalytics.sendEvent("viewed member_funnel", "view", "modal", "sign_up_token_gated_form_internal")
    }

    companion object {
        const val ARGUMENT_PLAN_DATA = "plan_data"
        const val ARGUMENT_BUNDLE_DATA = "bundle_data"
        const val ARGUMENT_ON_DISMISS_HANDLER = "on_dismiss_handler"

        /**
         * The keys written here are the same ones the three lazy properties read back.
         */
        fun create(plan: PlanData, bundle: BundleData, onDismiss: MNConsumer<Intent>): LegacyInternalSelectWalletFragment {

            return LegacyInternalSelectWalletFragment().apply {
                // Keeps any arguments bundle that is already set and adds to it, and creates a new
                // Bundle only when arguments is null.
                arguments = (arguments ?: Bundle()).apply {
                    // Plan and bundle go in without casts, so their types are already
                    // Serializable. The consumer needs an explicit cast, which throws
                    // ClassCastException here if the given handler is not serializable.
                    for ((key, value) in mapOf<String, Serializable>(
                        ARGUMENT_PLAN_DATA to plan,
                        ARGUMENT_BUNDLE_DATA to bundle,
                        ARGUMENT_ON_DISMISS_HANDLER to onDismiss as Serializable
                    )) {
                        putSerializable(key, value)
                    }
                }
            }
        }
    }


}
