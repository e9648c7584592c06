package com.syrino.android.features.onboarding.external.screens

import app.callbacks4.CallbackDispatcher
import app.deferred.SkipLocationHandler
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Model of the screen that asks to share the device location. Granting stores the coordinates on
 * the user and moves on (CallbackDispatcher case 27); skipping turns location off and moves on.
 */
class ExternalShareLocationFragmentModel(handler: SubscriptionHandler) :
    BaseExternalOnboardingComponentFragmentModel(handler) {

    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SHARE_LOCATION

    val skipButtonModel: ButtonModel = ButtonModel().apply {
        buttonText = MNString.fromStringRes(R.string.skip)
        onClickHandler = SkipLocationHandler(this@ExternalShareLocationFragmentModel, 0)
    }

    /** Asks for the location permission; the footer's next button is busy until the answer comes. */
    fun checkLocationPermission(owner: SubscriptionHandler) {
        footerModel?.markNextButtonBusy()
        DevicePermissionHandler.handlePermission(
            true,
            CallbackDispatcher<Boolean>(27, owner, footerModel, this),
            DevicePermissionHandler.Permission.LOCATION
        )
    }
}
