/*
 * Builds the body and footer of the email prompt that requests the network list, on top of the
 * alert layout from the base fragment. The view model comes from the strategy for
 * NETWORK_LIST_PROMPT and is cast to ExternalNetworkListPromptFragmentModel, so the strategy must
 * return that type or the cast throws. The body holds that model's email field and a text button
 * that opens network search. The footer holds the support footnote. The keyboard callback reads
 * footerTextComponent, so onSetupFooterComponents must have set it before the keyboard first
 * opens.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.callbacks.MNConsumer
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.text.SecondaryTextButtonStyle
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.external.BaseExternalAlertFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.utils.KeyboardHandler

class ExternalNetworkListPromptFragment : BaseExternalAlertFragment(){
    private lateinit var footerTextComponent: TextComponent

    override fun onSetupViewModel(): ExternalNetworkListPromptFragmentModel =
        strategy.createViewModel(this, ExternalOnboardingScreen.NETWORK_LIST_PROMPT) as ExternalNetworkListPromptFragmentModel

    override fun onSetupComponents() {
        super.onSetupComponents()
        // The alert header from the base class is kept but made invisible on this screen.
        headerComponent?.invisible()
        addBodyComponent(EditComponent((viewModel as ExternalNetworkListPromptFragmentModel).emailInputModel).withTopPaddingRes(R.dimen.pixel_16dp).withBottomMarginRes(R.dimen.pixel_8dp))
        addBodyComponent(ButtonComponent(
            ButtonModel().apply {
                buttonText = MNString.fromStringRes(R.string.or_search_for_your_network)
                componentStyle = SecondaryTextButtonStyle()
                iconResId = R.drawable.search_24
                iconAlignment = HorizontalAlignment.RIGHT
                // Search does not use the email typed above; it leaves this screen through
                // ExternalOnboarding.
                onClickHandler = MNConsumer { ExternalOnboarding.launchSearchNetworkScreen() }
            }
        ).withTopMarginRes(R.dimen.pixel_8dp))

        // The callback gets true while the keyboard is shown, which sets the footnote to GONE; it
        // returns to VISIBLE when the keyboard closes.
        KeyboardHandler.bindKeyboardListener(requireView(), this) { footerTextComponent.model.setVisibilityFlag(if (it) View.GONE else View.VISIBLE, true) }
    }

    override fun onSetupFooterComponents() {
        footerTextComponent = TextComponent(TextModel().apply {
            setTextAsHtml((viewModel as ExternalNetworkListPromptFragmentModel).informerTextHtml)
            setStyle(TextStyle.FOOTNOTE)
            setUseThemeForLinks(false)
        }).withBottomPaddingRes(R.dimen.pixel_16dp)

        addFooterComponent(footerTextComponent)
        // The footnote is added before the base call, so it is registered ahead of anything the
        // base class adds to the footer.
        super.onSetupFooterComponents()
    }
}
