/*
 * Lays out the screen where the user types a network name: a heading title and subtitle in the
 * header and a centered name field in the body. onSetupViewModel wires the footer action to focus
 * the name field. It reaches the field through the nullable nameInputComponent, which
 * onSetupComponents fills in later. Body scrolling is turned off.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.models.utils.LocaleUtil
import com.syrino.android.ui.components.TextComponent

class ExternalNetworkNameFragment : BaseExternalOnboardingComponentFragment<ExternalNetworkNameFragmentModel>() {
    var nameInputComponent: EditComponent? = null

    override fun canBodyScroll(): Boolean = false

    override fun onSetupViewModel() = ExternalNetworkNameFragmentModel(this).apply {
        // nameInputComponent is still null at this point; the safe call makes a tap do nothing
        // until the field has been created.
        footerModel?.onActionClickHandler = MNConsumer { nameInputComponent?.forceFocus() }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        withHeaderHorizontalCenterGravity()

        addHeaderComponent(
            TextComponent(viewModel.headingTitleViewModel).apply {
                withTopMarginRes(R.dimen.pixel_70dp)
                setHorizontalAlignment(0)
                withHorizontalMarginsRes(R.dimen.pixel_20dp)
            }
        )
        addHeaderComponent(
            TextComponent(viewModel.headingSubtitleViewModel).apply {
                withTopMarginRes(R.dimen.pixel_15dp)
                setHorizontalAlignment(0)
                withHorizontalMarginsRes(R.dimen.pixel_20dp)
            }
        )

        val inputComponent = EditComponent(viewModel.inputNameViewModel)
        withBodyCenterGravity()

        addBodyComponent(
            inputComponent
        )
        nameInputComponent = inputComponent

        // Focus is forced after 2 s only for English locales; in other locales the field waits for
        // the user or the footer action.
        if (LocaleUtil.isEnglish()) {
            runWithDelay({
                nameInputComponent?.forceFocus()
            }, 2000)
        }
        // The keyboard is hidden right away, before the delayed focus call runs.
        AppUtil.hideKeyboard()
    }
}
