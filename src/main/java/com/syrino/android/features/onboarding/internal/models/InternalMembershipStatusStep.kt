package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipStatusStepState

/**
 * A step of the membership status, with an optional action to run
 */
data class InternalMembershipStatusStep(
    val state: InternalMembershipStatusStepState,
    val title: MNString,
    val subtitle: MNString = MNString.EMPTY,
    val onExecute: MNAction? = null
) {
    /**
     * Executes the action if given
     */
    fun execute() {
        // Does nothing when no action was supplied.
        onExecute?.run()
    }

    companion object {
        /**
         * Creates a [InternalMembershipStatusStep] for the "Choose Plan" step
         */
        fun createChoosePlan(state: InternalMembershipStatusStepState): InternalMembershipStatusStep {
            return InternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(R.string.choose_plan),
                onExecute = MNAction { NavigationController.model = InternalChoosePlanToJoinModel(InternalOnboarding.paymentInfo.bundle.id) }
            )
        }

        /**
         * Creates a [InternalMembershipStatusStep] for the "Confirm Payment" step
         */
        fun createConfirmPayment(state: InternalMembershipStatusStepState): InternalMembershipStatusStep {
            return InternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(R.string.confirm_payment),
            )
        }

        /**
         * Creates a [InternalMembershipStatusStep] for the "Continue Questions" step
         */
        fun createContinueQuestions(state: InternalMembershipStatusStepState, onExecute: MNAction? = null): InternalMembershipStatusStep {
            return InternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(R.string.continue_questions),
                onExecute = onExecute
            )
        }

        /**
         * Creates a [InternalMembershipStatusStep] for the "Edit Answers" step
         */
        fun createEditAnswers(state: InternalMembershipStatusStepState, onExecute: MNAction? = null): InternalMembershipStatusStep {
            return InternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(R.string.edit_answers),
                onExecute = onExecute
            )
        }

        /**
         * Creates a [InternalMembershipStatusStep] for the "Approved" step
         */
        fun createApproved(state: InternalMembershipStatusStepState, onExecute: MNAction? = null): InternalMembershipStatusStep {
            return InternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(R.string.approved),
                onExecute = onExecute
            )
        }

        /**
         * Creates a [InternalMembershipStatusStep] for the "Approval Pending" step
         */
        fun createApprovalPending(state: InternalMembershipStatusStepState): InternalMembershipStatusStep {
            return InternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(R.string.approval_pending)
            )
        }

        /**
         * Creates a [InternalMembershipStatusStep] for the "Request Declined" step
         */
        fun createRequestDeclined(state: InternalMembershipStatusStepState): InternalMembershipStatusStep {
            return InternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(R.string.request_declined)
            )
        }

        /**
         * Creates a [InternalMembershipStatusStep] for the "Confirm Access" step
         */
        fun createConfirmAccess(state: InternalMembershipStatusStepState): InternalMembershipStatusStep {
            return InternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(R.string.confirm_access)
            )
        }

        /**
         * Creates a [InternalMembershipStatusStep] for the "Unable to Join" step
         */
        fun createUnableToJoin(state: InternalMembershipStatusStepState): InternalMembershipStatusStep {
            return InternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(R.string.unable_to_join)
            )
        }

        /**
         * Creates a [InternalMembershipStatusStep] for the "Plan Not Available On Android" step
         */
        fun createPlanNotAvailableOnAndroid(): InternalMembershipStatusStep {
            // Always in the TROUBLE state, so callers cannot choose the state.
            return InternalMembershipStatusStep(
                state = InternalMembershipStatusStepState.TROUBLE,
                title = MNString.fromStringRes(R.string.plan_not_available_on_android)
            )
        }

        /**
         * Creates a [InternalMembershipStatusStep] for the "Plan Not Available" step
         */
        fun createPlanNotAvailable(): InternalMembershipStatusStep {
            return InternalMembershipStatusStep(
                state = InternalMembershipStatusStepState.TROUBLE,
                title = MNString.fromStringRes(R.string.plan_not_available)
            )
        }

        /**
         * Creates a [InternalMembershipStatusStep] for the "View Plans" step
         */
        fun createViewPlansOnWeb(state: InternalMembershipStatusStepState): InternalMembershipStatusStep {
            return InternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(R.string.view_plans_on_web),
            )
        }

        /**
         * Creates a [InternalMembershipStatusStep] for the "Connect Wallet" step
         */
        fun createConnectWallet(state: InternalMembershipStatusStepState): InternalMembershipStatusStep {
            return InternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(R.string.connect_wallet)
            )
        }
    }
}
