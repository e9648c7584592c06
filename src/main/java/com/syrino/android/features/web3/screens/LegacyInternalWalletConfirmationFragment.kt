/*
 * Asks the user to confirm access with the wallet chosen on the previous screen. create stores the
 * plan, bundle, wallet and dismiss handler as serialized arguments under this class's own private
 * keys, and the handler key differs from the one the selection screen uses. The lazy properties
 * read these arguments back during onSetupComponents. The confirm button inside
 * ConfirmWalletComposite ends the flow by passing an empty Intent to the dismiss handler, and this
 * screen does nothing else on confirm.
 */
package com.syrino.android.features.web3.screens

import android.content.Intent
import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

class LegacyInternalWalletConfirmationFragment : FullComponentFragment(), DisableSpaceContext {

    /**
     * These are read lazily so that the bundle attached by create is already there on first
     * access. The first three are first read in onSetupComponents; the handler is first read only
     * when confirm is clicked.
     */
    val planDataLazy           : Lazy<PlanData>                     = lazy { getSerializable(ARGUMENT_PLAN_DATA) }
    val bundleDataLazy         : Lazy<BundleData>                   = lazy { getSerializable(ARGUMENT_BUNDLE_DATA) }
    val walletDataLazy         : Lazy<Wallet>                       = lazy { getSerializable(ARGUMENT_WALLET_DATA) }
    val onDismissHandlerLazy   : Lazy<MNConsumer<Intent>>           = lazy { getSerializable(ARGUMENT_ON_DISMISS) }

    private val titleComponent                                  : TitleComponent              = TitleComponent(TitleModel.createFor(this))
    private val signedInAsComponent                             : TextComponent               = TextComponent(TextModel())
    /**
     * Built with a fixed string and style at construction, so setup only has to add it to the
     * body. It uses the same string resource as the title.
     */
    private val confirmAccessComponent                          : TextComponent               = TextComponent.create(R.string.confirm_access, TextStyle.TEXT_STYLE_3_GREY_1_BOLD)
    private val confirmWalletComposite                          : ConfirmWalletComposite      = ConfirmWalletComposite(ConfirmWalletModel())

    override fun isPopupNavigation() = true

    override fun onSetupComponents() {
        withBodyMarginsRes(
            R.dimen.pixel_16dp,
            R.dimen.pixel_16dp,
            R.dimen.pixel_24dp,
            R.dimen.pixel_52dp
        )

        titleComponent.apply {
            model.setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
            model.setTitle(R.string.confirm_access)
            model.toggleBottomDivider(false)
            attachToFragment(this@LegacyInternalWalletConfirmationFragment)
        }

        signedInAsComponent.apply {
            // The email is read from the current user once, at setup, and stays in the text as it
            // was then.
            model.text = MNString.fromStringRes(R.string.signed_in_as_template, User.current().email)
            model.setStyle(TextStyle.TEXT_STYLE_4_GREY_3_REGULAR)
        }

        confirmWalletComposite.apply {
            // The composite receives the wallet, bundle and plan exactly as the selection screen
            // passed them to create.
            model.wallet = walletDataLazy.value
            model.bundle = bundleDataLazy.value
            model.plan = planDataLazy.value
            // The handler gets a new empty Intent, so no extras describe the wallet or plan. The
            // lazy handler is deserialized only when confirm is first clicked.
            model.onConfirmClickHandler = MNConsumer { onDismissHandlerLazy.value.accept(Intent()) }
        }

        // The title is attached on its own. The body gets the confirm-access heading, then the
        // signed-in line, then the wallet composite, in that order.
        addBodyComponent(confirmAccessComponent)
        addBodyComponent(signedInAsComponent)
        addBodyComponent(confirmWalletComposite)

    }

    companion object {
        /**
         * These keys are private, unlike the selection screen's public ones. The handler key is
         * on_dismiss, not on_dismiss_handler, so the arguments of the two screens are not
         * interchangeable.
         */
        private const val ARGUMENT_PLAN_DATA = "plan_data"
        private const val ARGUMENT_BUNDLE_DATA = "bundle_data"
        private const val ARGUMENT_WALLET_DATA = "wallet_data"
        private const val ARGUMENT_ON_DISMISS = "on_dismiss"

        fun create(plan: PlanData, bundle: BundleData, wallet: Wallet, onDismiss: MNConsumer<Intent>): LegacyInternalWalletConfirmationFragment {

            return LegacyInternalWalletConfirmationFragment().apply {
                arguments = (arguments ?: Bundle()).apply {
                    // The map allows null values, but each entry comes from a non-null parameter.
                    // Plan, bundle and wallet need no cast, so their types are Serializable. The
                    // handler's explicit cast throws ClassCastException if the consumer is not
                    // serializable.
                    for ((key, value) in mapOf<String, Serializable?>(
                        ARGUMENT_PLAN_DATA to plan,
                        ARGUMENT_BUNDLE_DATA to bundle,
                        ARGUMENT_WALLET_DATA to wallet,
                        ARGUMENT_ON_DISMISS to onDismiss as Serializable
                    )) {
                        putSerializable(key, value)
                    }
                }
            }
        }

    }


}
