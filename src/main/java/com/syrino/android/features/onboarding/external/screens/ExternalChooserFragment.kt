/*
 * Builds the chooser screen of the external onboarding flow: a full-screen blurred splash image
 * sits behind a vertically centred body that holds a prompt text and two outline buttons. The
 * models for these come from the ExternalChooserFragmentModel that onSetupViewModel creates.
 * onSetupComponents calls super first, then adds the body components, and only then hides the
 * keyboard and hands control to LaunchManager for any deferred intent or deep link. The body is
 * fixed, not scrolling, and margin setup is overridden with an empty body.
 */
package com.syrino.android.features.onboarding.external.screens

import android.view.View
import android.widget.ImageView
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.TextComponent

class ExternalChooserFragment : BaseExternalOnboardingComponentFragment<ExternalChooserFragmentModel>() {

    /**
     * Read from the fragment arguments under FROM_DRAWER, falling back to false when the caller
     * passed nothing.
     */
    private val fromDrawer: Boolean = getArgumentSafe(FROM_DRAWER, false)

    override fun onSetupComponents() {
        super.onSetupComponents()

        val backgroundView: View = ImageView(requireContext()).apply {
            setBackgroundResource(R.drawable.splash_screen_blurred)
        }

        // The background image is sized to the Config screen width and height rather than to the
        // body, so it covers the whole screen behind the centred content.
        setCustomBackground(backgroundView, Config.screenWidthDeprecated, Config.screenHeightDeprecated)
        withBodyCenterGravity()

        // The three body components are added in sequence: the prompt text, then the create
        // button, then the search button.
        addBodyComponent(
            TextComponent(viewModel.findYoursTextModel).apply {
                setHorizontalAlignment(2)
                withTopPaddingRes(R.dimen.pixel_30dp)
                withRightPaddingRes(R.dimen.pixel_20dp)
            }
        )

        // Both buttons share the same first two margin values and differ only in the last two
        // (18dp and 18dp here, 15dp and 28dp for the search button).
        addBodyComponent<ButtonComponent, ButtonModel>(
            ButtonComponent(viewModel.createNetworkButtonModel).apply {
                withMarginsRes(
                    R.dimen.pixel_32dp,
                    R.dimen.pixel_32dp,
                    R.dimen.pixel_18dp,
                    R.dimen.pixel_18dp
                )
            })

        addBodyComponent<ButtonComponent, ButtonModel>(
            ButtonComponent(viewModel.searchNetworkButtonModel).apply {
                withMarginsRes(
                    R.dimen.pixel_32dp,
                    R.dimen.pixel_32dp,
                    R.dimen.pixel_15dp,
                    R.dimen.pixel_28dp
                )
            })

        // This runs after every component has been added. The completion callback given to
        // LaunchManager is an empty lambda, so this screen itself does nothing once the deferred
        // intent or deep link has been handled.
        AppUtil.hideKeyboard()
        LaunchManager.handleDeferredIntentOrDeepLink(
            {},
            true,
            true,
            true
        )
    }

    override fun onSetupViewModel(): ExternalChooserFragmentModel {
        return ExternalChooserFragmentModel(this)
    }

    /**
     * The body does not scroll, which matches the centred gravity set above.
     */
    override fun canBodyScroll() = false

    /**
     * The empty body means no margin setup runs for this screen.
     */
    override fun onSetupMargins() {}

    companion object {
        /**
         * Argument key that is read into fromDrawer.
         */
        const val FROM_DRAWER = "from_drawer"
    }
}
