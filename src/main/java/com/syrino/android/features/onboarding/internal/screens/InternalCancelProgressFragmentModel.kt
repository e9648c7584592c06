package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler
import solmebex.DispatchConsumer

/**
 * Model of the screen that asks whether to drop the progress made joining a bundle. Confirming runs
 * DispatchConsumer case 26 (cancel on the server, then refresh the user and abort); back steps back.
 */
class InternalCancelProgressFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler) {

    override val screen: InternalOnboardingScreen
        get() = InternalOnboardingScreen.MEMBERSHIP_STATUS

    val confirmButtonModel: ButtonModel = createPrimaryActionButtonModel(MNString.fromStringRes(R.string.cancel_progress_label)).apply {
        onClickHandler = DispatchConsumer(handler, this@InternalCancelProgressFragmentModel, 26)
    }

}
