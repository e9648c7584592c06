/*
 * Shows the SSO sign-in screen: a centered, non-scrolling body with a title and a sign-in button,
 * and a footer with a no-account line and a sign-up button. The model is built by the current
 * strategy for SSO_AUTH rather than constructed here. The back button's visibility comes from a
 * boolean argument set by create. Each view reference is stored in a lateinit field as it is
 * added.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.TextComponent

class ExternalSSOAuthFragment : BaseExternalOnboardingComponentFragment<ExternalSSOAuthFragmentModel>() {
    companion object {
        /**
         * The key under which create stores the flag and onSetupViewModel reads it back.
         */
        private const val showBackButtonArg = "show_back_button"

        fun create(showBackButton: Boolean) : ExternalSSOAuthFragment {
            return ExternalSSOAuthFragment().apply {
                // Stored as a fragment argument; because onSetupViewModel reads it with false as
                // the default, a fragment built without create hides the back button.
                HackUtil.attachFragmentArg(this, showBackButtonArg, showBackButton)
            }
        }
    }

    /**
     * These are assigned during setup: the two body fields in onSetupComponents and the two footer
     * fields in onSetupFooterComponents.
     */
    lateinit var ssoSignInTitle: TextComponent
    lateinit var ssoSignInButton: ButtonComponent

    lateinit var ssoNoAccountText: TextComponent
    lateinit var ssoSignUpButton: ButtonComponent

    override fun onSetupViewModel(): ExternalSSOAuthFragmentModel {
        // The cast throws ClassCastException if the strategy returns another model type, and a
        // null footerModel skips the back-button flag.
        return (strategy.createViewModel(
                this,
                ExternalOnboardingScreen.SSO_AUTH
        ) as ExternalSSOAuthFragmentModel).apply {
            // Back button visibility is taken from the fragment arguments
            footerModel?.backButtonVisible = getArgumentSafe(showBackButtonArg, false)
        }
    }

    override fun canBodyScroll(): Boolean = false

    override fun onSetupComponents() {
        super.onSetupComponents()

        withBodyCenterGravity()

        // The title sits above the sign-in button, both centered in the body.
        TextComponent(viewModel.ssoSignInTitleViewModel).apply {
            withHorizontalMarginsRes(R.dimen.pixel_20dp)
            withBottomMarginRes(R.dimen.pixel_10dp)
        }.also {
            ssoSignInTitle = it
            addBodyComponent(it)
        }

        ButtonComponent(viewModel.ssoSignInButtonViewModel).apply {
            withHorizontalMarginsRes(R.dimen.pixel_20dp)
        }.also {
            ssoSignInButton = it
            addBodyComponent(it)
        }
    }

    override fun onSetupFooterComponents() {
        super.onSetupFooterComponents()

        // The footer holds the no-account text followed by the sign-up button, both with 40dp side
        // margins.
        TextComponent(viewModel.ssoNoAccountTextViewModel).apply {
            withHorizontalMarginsRes(R.dimen.pixel_40dp)
            withBottomMarginRes(R.dimen.pixel_10dp)
        }.also {
            ssoNoAccountText = it
            addFooterComponent(it)
        }

        ButtonComponent(viewModel.ssoSignUpButtonViewModel).apply {
            withHorizontalMarginsRes(R.dimen.pixel_40dp)
            withBottomMarginRes(R.dimen.pixel_40dp)
        }.also {
            ssoSignUpButton = it
            addFooterComponent(it)
        }
    }

    override fun onStop() {
        // The keyboard is hidden whenever the fragment stops.
        super.onStop()
        AppUtil.hideKeyboard()
    }
}
