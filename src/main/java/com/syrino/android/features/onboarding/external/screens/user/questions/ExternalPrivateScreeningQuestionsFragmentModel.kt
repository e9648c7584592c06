package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.presenters.utils.SubscriptionHandler

/** The screening questions of a private network, answered before a host approves the request. */
class ExternalPrivateScreeningQuestionsFragmentModel(handler: SubscriptionHandler) : ExternalScreeningQuestionsFragmentModel(handler)
