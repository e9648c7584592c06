package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.presenters.utils.SubscriptionHandler

/** The screening questions of a paid network; next is SwitchConsumer case 18. */
class ExternalPaidScreeningQuestionsFragmentModel(handler: SubscriptionHandler) : ExternalScreeningQuestionsFragmentModel(handler) {
    override val nextClickCase: Int
        get() = 18
}
