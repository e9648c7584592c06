/*
 * Shows the last step of a token-gated signup, where the user confirms access for the wallet
 * chosen on the previous screen. create packs the plan, bundle, wallet and dismiss handler into
 * the arguments. Lazy properties read these back when onSetupComponents fills the confirm card.
 * Pressing confirm hands the work to InternalWalletConfirmationFragmentModel, which
 * onSetupViewModel builds with this fragment.
 */
package com.syrino.android.features.web3.screens.internal

import android.content.Intent
import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.BaseInternalOnboardingFragment
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import java.io.Serializable

class InternalWalletConfirmationFragment : BaseInternalOnboardingFragment<InternalWalletConfirmationFragmentModel>() {

    /**
     * The keys are private, so callers must pass arguments through create. The dismiss key's text
     * differs from the one the wallet selection screen uses, but each screen reads only its own
     * key.
     */
    companion object {
        private const val ARGUMENT_PLAN_DATA = "plan_data"
        private const val ARGUMENT_BUNDLE_DATA = "bundle_data"
        private const val ARGUMENT_WALLET_DATA = "wallet_data"
        private const val ARGUMENT_ON_DISMISS_HANDLER = "on_dismiss"

        /**
         * Every value is stored with putSerializable. A value that is not Serializable at runtime
         * makes the cast throw ClassCastException before any fragment is returned.
         */
        fun create(plan: PlanData,
                   bundle: BundleData,
                   wallet: Wallet,
                   onDismiss: MNConsumer<Intent>): InternalWalletConfirmationFragment {
            val fragment = InternalWalletConfirmationFragment()
            val arguments = fragment.arguments ?: Bundle()
            mapOf(
                ARGUMENT_PLAN_DATA to plan,
                ARGUMENT_BUNDLE_DATA to bundle,
                ARGUMENT_WALLET_DATA to wallet,
                ARGUMENT_ON_DISMISS_HANDLER to onDismiss
            ).forEach { (key, value) -> arguments.putSerializable(key, value as Serializable) }
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Read lazily on first use. requireArguments throws if the fragment was built without create.
     */
    private val planData: PlanData by lazy {
        requireArguments().getSerializable(ARGUMENT_PLAN_DATA) as PlanData
    }
    private val bundleData: BundleData by lazy {
        requireArguments().getSerializable(ARGUMENT_BUNDLE_DATA) as BundleData
    }
    private val walletData: Wallet by lazy {
        requireArguments().getSerializable(ARGUMENT_WALLET_DATA) as Wallet
    }
    @Suppress("UNCHECKED_CAST")
    val onDismissHandler: MNConsumer<Intent> by lazy {
        requireArguments().getSerializable(ARGUMENT_ON_DISMISS_HANDLER) as MNConsumer<Intent>
    }

    private val titleComponent: TitleComponent = TitleComponent(TitleModel.createFor(this))
    private val signedInTextComponent = TextComponent(TextModel())
    /**
     * Built complete with its text and style. The signed-in line's text depends on the current
     * user, so it is set later, during setup.
     */
    private val confirmAccessTextComponent = TextComponent.create(
            R.string.confirm_access,
            TextStyle.TEXT_STYLE_3_GREY_1_BOLD
    )
    private val confirmWalletComposite = ConfirmWalletComposite(ConfirmWalletModel())

    override fun onSetupComponents() {
        withBodyMarginsRes(
            R.dimen.pixel_16dp,
            R.dimen.pixel_16dp,
            R.dimen.pixel_24dp,
            R.dimen.pixel_52dp
        )

        titleComponent.apply {
            model.apply {
                setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
                setTitle(R.string.confirm_access)
                toggleBottomDivider(false)
            }
            attachToFragment(this@InternalWalletConfirmationFragment)
        }

        signedInTextComponent.model.apply {
            // Takes the email from User.current() at setup time, so the line shows whoever is
            // signed in when the screen is built.
            text = MNString.fromStringRes(R.string.signed_in_as_template, User.current().email)
            setStyle(TextStyle.TEXT_STYLE_4_GREY_3_REGULAR)
        }

        confirmWalletComposite.model.apply {
            plan = planData
            bundle = bundleData
            wallet = walletData
            // Inside this apply block, this refers to the confirm composite's model, not the
            // fragment. That model is what the view model receives.
            onConfirmClickHandler = MNConsumer {
                viewModel.confirmWallet(this)
            }
        }

        // Body components are added in this order: the confirm-access line, the signed-in line,
        // then the wallet confirmation card.
        addBodyComponent(confirmAccessTextComponent)
        addBodyComponent(signedInTextComponent)
        addBodyComponent(confirmWalletComposite)
    }

    override fun onSetupViewModel(): InternalWalletConfirmationFragmentModel {
        return InternalWalletConfirmationFragmentModel(this)
    }

    override fun isPopupNavigation() = true

}
