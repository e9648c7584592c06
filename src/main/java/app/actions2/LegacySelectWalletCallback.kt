/*
 * Handles the two events of the legacy internal select wallet screen, chosen by index. Picking a
 * wallet stores it on the fragment and enables the next button. Clicking that button sends an
 * analytics event and opens the confirmation screen with the stored wallet. The picking branch
 * must run first, because the click branch opens nothing while selectedWallet is null.
 */
package app.actions2

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.LegacyInternalSelectWalletFragment
import com.syrino.android.features.web3.screens.LegacyInternalWalletConfirmationFragment
import java.io.Serializable

/**
 * Index 0 handles the button click that opens the confirmation screen;
 * any other value stores the picked wallet and enables the button.
 */
class LegacySelectWalletCallback<T>(
    val fragment: LegacyInternalSelectWalletFragment,
    val callbackIndex: Int
) : MNConsumer<T>, Serializable {

    override fun acceptThrows(value: T) {
        when (callbackIndex) {
            0 -> {
                val walletData = value as ButtonModel
                // The analytics event is sent on every click, even when no wallet has been picked
                // yet.
                LegacyAnalytics.sendEvent(
                    "clicked member_funnel",
                    "click",
                    "member_funnel",
                    "bundle_buy_crypto_wallet_form_internal_go_to_confirmation_screen"
                )
                val wallet = fragment.selectedWallet
                if (wallet != null) {
                    // Plan, bundle and dismiss handler come from the fragment's lazy values, read
                    // at click time.
                    LegacyInternalWalletConfirmationFragment.create(
                        fragment.planDataLazy.value,
                        fragment.bundleDataLazy.value,
                        wallet,
                        fragment.onDismissHandlerLazy.value
                    ).show()
                }
            }
            else -> {
                val wallet = value as Wallet
                fragment.selectedWallet = wallet
                // The !! throws if the next button component has no model yet.
                val button = fragment.nextButtonComponent.model!!
                button.markEnabled()
                button.markDirty()
            }
        }
    }
}
