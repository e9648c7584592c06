/*
 * Runs a popup onboarding screen where the user picks a wallet for a token-gated plan before
 * moving on to confirmation. The plan, bundle and dismiss handler reach the fragment through its
 * arguments, which create fills. They are read lazily and are first needed when onSetupComponents
 * builds the intro text. Picking or adding a wallet stores it in selectedWallet and enables the
 * Next button, which starts disabled. Next then opens InternalWalletConfirmationFragment with the
 * same plan, bundle and handler, plus the chosen wallet.
 */
package com.syrino.android.features.web3.screens.internal

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.BaseInternalOnboardingFragment
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import java.io.Serializable

class InternalSelectWalletFragment : BaseInternalOnboardingFragment<InternalSelectWalletFragmentModel>() {

    companion object {
        const val ARGUMENT_BUNDLE_DATA = "bundle_data"
        const val ARGUMENT_PLAN_DATA = "plan_data"
        const val ARGUMENT_ON_DISMISS_HANDLER = "on_dismiss_handler"

        /**
         * Packs every value into the argument Bundle with putSerializable. The cast throws
         * ClassCastException if any value, the dismiss consumer included, is not Serializable at
         * runtime.
         */
        fun create(
                plan: PlanData,
                bundle: BundleData,
                onDismiss: MNConsumer<Intent>
        ): InternalSelectWalletFragment {
            val fragment = InternalSelectWalletFragment()
            val arguments = fragment.arguments ?: Bundle()
            mapOf(
                ARGUMENT_PLAN_DATA to plan,
                ARGUMENT_BUNDLE_DATA to bundle,
                ARGUMENT_ON_DISMISS_HANDLER to onDismiss
            ).forEach { (key, value) -> arguments.putSerializable(key, value as Serializable) }
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Read from the arguments on first access. requireArguments throws if the fragment was built
     * without arguments, and the cast fails if the key is absent.
     */
    val planData: PlanData by lazy {
        requireArguments().getSerializable(ARGUMENT_PLAN_DATA) as PlanData
    }
    val bundleData: BundleData by lazy {
        requireArguments().getSerializable(ARGUMENT_BUNDLE_DATA) as BundleData
    }
    @Suppress("UNCHECKED_CAST")
    val onDismissHandler: MNConsumer<Intent> by lazy {
        requireArguments().getSerializable(ARGUMENT_ON_DISMISS_HANDLER) as MNConsumer<Intent>
    }

    private val titleComponent: TitleComponent = TitleComponent(TitleModel.createFor(this))
    private val walletsListComposite = WalletsListComposite(WalletsListModel())
    val walletsListComponent: WalletsListComposite get() = walletsListComposite
    val nextButtonComponent: ButtonComponent = ButtonComponent(ButtonModel())

    /**
     * Stays null until the list reports a selection or an added wallet. While it is null, Next
     * does nothing.
     */
    var selectedWallet: Wallet? = null

    /**
     * The body is marked non-scrollable, so the wallet list answers first. The base class decides
     * only when the list cannot scroll any further.
     */
    override fun canScrollDown(): Boolean {
        return walletsListComposite.canScrollDown() || super.canScrollDown()
    }

    override fun canScrollUp(): Boolean {
        return walletsListComposite.canScrollUp() || super.canScrollUp()
    }

    override fun onSetupComponents() {
        titleComponent.apply {
            model.apply {
                setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
                setTitle(R.string.choose_web3_wallet_title)
                toggleBottomDivider(false)
            }
            attachToFragment(this@InternalSelectWalletFragment)
        }

        nextButtonComponent.apply {
            withMarginsRes(R.dimen.pixel_16dp)
            model.apply {
                buttonText = MNString.fromStringRes(R.string.next)
                setComponentStyle(FillButtonStyle())
                onClickHandler = MNConsumer { isNextClicked() }
                // Starts disabled, and only onWalletSelected enables it, so Next cannot be pressed
                // before a wallet has been chosen.
                markDisabled()
            }
        }

        walletsListComposite.apply {
            withTopMarginRes(R.dimen.pixel_20dp)
            model.apply {
                // Fills the template with the token amount and token name taken from the plan's
                // token gate.
                introText = MNString.fromStringRes(
                        R.string.select_wallet_intro_template,
                        planData.tokenGate.tokenAmount,
                        planData.tokenGate.tokenName
                )
                canUserUnlink = false
                walletsList = Wallets.create()
                onSelectWalletHandler = this@InternalSelectWalletFragment::onWalletSelected
                // A wallet added from the list counts as selected and enables Next, just as
                // tapping an existing wallet does.
                onAddWalletHandler = { wallet -> onWalletSelected(wallet) }
                onAddWalletClicked = { }
            }
        }

        addBodyComponent(walletsListComposite)
        addFooterComponent(nextButtonComponent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs the funnel view event after the base class has finished setting up the view.
        LegacyAnalytics.sendEvent(
                "viewed member_funnel",
                "view",
                "modal",
                "sign_up_token_gated_form_internal"
        )
    }

    override fun onSetupViewModel(): InternalSelectWalletFragmentModel {
        return InternalSelectWalletFragmentModel(this)
    }

    /**
     * Keeps only the latest choice, because each later selection overwrites it.
     */
    private fun onWalletSelected(wallet: Wallet) {
        selectedWallet = wallet
        nextButtonComponent.model.markEnabled()
    }

    private fun isNextClicked() {
        // Returns without navigating if no wallet has been stored yet.
        val wallet = selectedWallet ?: return
        val intent = InternalWalletConfirmationFragment.create(planData, bundleData, wallet, onDismissHandler)
        FragmentNavigator.showFragment(intent)
    }

    /**
     * The screen is shown as a popup, and Next pushes the confirmation screen on top of it.
     */
    override fun isPopupNavigation() = true

    override fun canBodyScroll() = false
}
