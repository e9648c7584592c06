package com.syrino.android.features.onboarding.external.screens

import app.deferred.SwitchConsumer
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.TextComponent

/** Asks to share the device location (SwitchConsumer case 6 asks for the permission) or to skip it. */
class ExternalShareLocationFragment : BaseExternalOnboardingComponentFragment<ExternalShareLocationFragmentModel>() {

    override fun onSetupViewModel() = ExternalShareLocationFragmentModel(this)

    override fun onSetupComponents() {
        super.onSetupComponents()
        withBodyCenterGravity()
        addBodyComponent(TextComponent.create(R.string.meet_members_same_location, TextStyle.TEXT_STYLE_3_WHITE_MEDIUM))
        addBodyComponent(ButtonComponent(ButtonModel().apply {
            buttonText = MNString.fromStringRes(R.string.location)
            onClickHandler = SwitchConsumer<Any?>(this@ExternalShareLocationFragment, 6)
        }).withTopMarginRes(R.dimen.pixel_24dp))
        addBodyComponent(ButtonComponent(viewModel.skipButtonModel).withTopMarginRes(R.dimen.pixel_8dp))
    }
}
