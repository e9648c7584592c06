package com.syrino.android.features.onboarding.internal.screens.user.questions

import com.syrino.android.presenters.utils.SubscriptionHandler

/** The pending-approval alert of a bundle whose only gate is host approval. */
class InternalAlertPendingApprovalOnlyFragmentModel(handler: SubscriptionHandler) : InternalAlertPendingApprovalFragmentModel(handler) {
    companion object {
        /** Once the alert's action has run, onboarding moves on. */
        @JvmStatic
        fun onActionComplete(model: InternalAlertPendingApprovalOnlyFragmentModel) = model.goForward()
    }
}
