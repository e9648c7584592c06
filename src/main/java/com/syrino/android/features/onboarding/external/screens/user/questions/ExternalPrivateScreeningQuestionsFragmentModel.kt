package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil

/** The screening questions of a private network, answered before a host approves the request. */
class ExternalPrivateScreeningQuestionsFragmentModel(handler: SubscriptionHandler) : ExternalScreeningQuestionsFragmentModel(handler) {

    /** The answers go with the member's request to join the network (ExternalRequestAccess.submit). */
    override fun performSubmitAnswers(onComplete: MNAction) {
        ExternalOnboarding.requestAccess.submit(
            handler,
            MNAction { onComplete.run(); goForward() },
            MNConsumer<CommandError> { error ->
                footerModel?.markNextButtonIdle()
                DialogUtil.showError(error)
            }
        )
    }
}
