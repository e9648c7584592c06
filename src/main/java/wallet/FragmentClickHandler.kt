/*
 * Handles two clicks on the internal wallet selection screen through the fragment's
 * selectedWallet. Choosing a wallet (any nonzero mode) stores it and enables the next button, and
 * the next click (mode 0) opens the confirmation screen with that wallet.
 */
package wallet

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.internal.InternalSelectWalletFragment
import com.syrino.android.features.web3.screens.internal.InternalWalletConfirmationFragment

import java.io.Serializable

class FragmentClickHandler(
    private val fragment: InternalSelectWalletFragment,
    private val mode: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(arg: Any?) {
        val selectedWallet: Wallet?
        when (mode) {
            0 -> {
                // The event is sent even when no wallet is selected, and in that case nothing is
                // shown.
                LegacyAnalytics.sendEvent("clicked member_funnel", "click", "member_funnel", "bundle_buy_crypto_wallet_form_internal_go_to_confirmation_screen")
                selectedWallet = fragment.selectedWallet
                if (selectedWallet != null) {
                    InternalWalletConfirmationFragment.create(
                        fragment.planData,
                        fragment.bundleData,
                        selectedWallet,
                        fragment.onDismissHandler
                    ).show()
                }
            }
            else -> {
                selectedWallet = arg as Wallet
                fragment.selectedWallet = selectedWallet
                // Throws if the next button has no model yet.
                fragment.nextButtonComponent.model!!.apply {
                    markEnabled()
                    markDirty()
                }
            }
        }
    }
}
