package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.presenters.utils.SubscriptionHandler

/** The pending-approval alert of a network whose only gate is host approval. */
class ExternalAlertPendingApprovalOnlyFragmentModel(handler: SubscriptionHandler) : ExternalAlertPendingApprovalFragmentModel(handler) {
    companion object {
        /** Once the alert's action has run, onboarding moves on. */
        @JvmStatic
        fun onActionComplete(model: ExternalAlertPendingApprovalOnlyFragmentModel) = model.goForward()
    }
}
