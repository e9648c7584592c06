/*
 * Models one row in the external membership status list: a state, a title, an optional subtitle
 * and an optional action that execute runs. The companion's factories each fix the title to one
 * string resource. Some factories attach a fixed IndexedAction, some take the action from the
 * caller, and the rest leave it null. Every factory leaves the subtitle at its default, and only
 * the two plan-not-available factories choose the state themselves.
 */
package com.syrino.android.features.onboarding.external.models

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipStatusStepState

import app.dismiss.IndexedAction

/**
 * As a data class, two steps are equal only when their state, title, subtitle and action are all
 * equal, so a new action instance makes an otherwise identical step unequal.
 */
@StabilityInferred(parameters = 0)
data class ExternalMembershipStatusStep(
    val state: ExternalMembershipStatusStepState,
    val title: MNString,
    val subtitle: MNString = MNString.EMPTY,
    val onExecute: MNAction? = null,
)
{
    /**
     * Runs the attached action if there is one; a step built without onExecute does nothing when
     * executed, rather than failing.
     */
    fun execute()
    {
        onExecute?.run()
    }

    /**
     * All factories here build the title with MNString.fromStringRes, so the text resolves from
     * resources. Apart from the edit-plan template, none passes format arguments.
     */
    companion object
    {
        // The action is optional here, so passing nothing gives an approved step whose execute
        // does nothing.
        fun createApproved(
            state: ExternalMembershipStatusStepState,
            onExecute: MNAction? = null,
        ): ExternalMembershipStatusStep
        {
            return ExternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(
                    stringRes = R.string.approved,
                ),
                onExecute = onExecute,
            )
        }

        // No action is attached, so the pending step is informational only when executed.
        fun createApprovalPending(state: ExternalMembershipStatusStepState): ExternalMembershipStatusStep
        {
            return ExternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(
                    stringRes = R.string.approval_pending,
                ),
            )
        }

        // The action is always IndexedAction(10) and callers cannot supply their own, so every
        // choose-plan step triggers the same indexed action.
        fun createChoosePlan(state: ExternalMembershipStatusStepState): ExternalMembershipStatusStep
        {
            return ExternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(
                    stringRes = R.string.choose_plan,
                ),
                onExecute = IndexedAction(10),
            )
        }

        fun createConfirmAccess(state: ExternalMembershipStatusStepState): ExternalMembershipStatusStep
        {
            return ExternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(
                    stringRes = R.string.confirm_access,
                ),
            )
        }

        fun createConfirmPayment(state: ExternalMembershipStatusStepState): ExternalMembershipStatusStep
        {
            return ExternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(
                    stringRes = R.string.confirm_payment,
                ),
            )
        }

        fun createConnectWallet(state: ExternalMembershipStatusStepState): ExternalMembershipStatusStep
        {
            return ExternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(
                    stringRes = R.string.connect_wallet,
                ),
            )
        }

        // Like createApproved, the caller decides whether continuing the questions does anything;
        // the default null leaves execute a no-op.
        fun createContinueQuestions(
            state: ExternalMembershipStatusStepState,
            onExecute: MNAction? = null,
        ): ExternalMembershipStatusStep
        {
            return ExternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(
                    stringRes = R.string.continue_questions,
                ),
                onExecute = onExecute,
            )
        }

        // Always attaches IndexedAction(12), independent of the state passed in.
        fun createEditAccount(state: ExternalMembershipStatusStepState): ExternalMembershipStatusStep
        {
            return ExternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(
                    stringRes = R.string.edit_account,
                ),
                onExecute = IndexedAction(12),
            )
        }

        // The optional action lets the caller wire the answer-editing flow; with null the step
        // only displays its title.
        fun createEditAnswers(
            state: ExternalMembershipStatusStepState,
            onExecute: MNAction? = null,
        ): ExternalMembershipStatusStep
        {
            return ExternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(
                    stringRes = R.string.edit_answers,
                ),
                onExecute = onExecute,
            )
        }

        // priceLabel is passed as the format argument of the template resource. For example,
        // "4.99/month" ends up inside the template's placeholder in place of a fixed title. The
        // action is always IndexedAction(11).
        fun createEditPlanSelection(
            state: ExternalMembershipStatusStepState,
            priceLabel: String,
        ): ExternalMembershipStatusStep
        {
            return ExternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(
                    stringRes = R.string.edit_plan_selection_template,
                    priceLabel,
                ),
                onExecute = IndexedAction(11),
            )
        }

        // Takes no parameters: the state is always TROUBLE and there is no action, so callers
        // cannot mark this step as anything else.
        fun createPlanNotAvailable(): ExternalMembershipStatusStep
        {
            return ExternalMembershipStatusStep(
                state = ExternalMembershipStatusStepState.TROUBLE,
                title = MNString.fromStringRes(
                    stringRes = R.string.plan_not_available,
                ),
            )
        }

        // Same shape as createPlanNotAvailable, always TROUBLE with no action; only the title
        // resource differs.
        fun createPlanNotAvailableOnAndroid(): ExternalMembershipStatusStep
        {
            return ExternalMembershipStatusStep(
                state = ExternalMembershipStatusStepState.TROUBLE,
                title = MNString.fromStringRes(
                    stringRes = R.string.plan_not_available_on_android,
                ),
            )
        }

        // Unlike the other action-taking factories, the rejoin action is required and non-null, so
        // a rejoin step always does something when executed.
        fun createRejoinNetwork(
            state: ExternalMembershipStatusStepState,
            onRejoin: MNAction,
        ): ExternalMembershipStatusStep
        {
            return ExternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(
                    stringRes = R.string.rejoin_network,
                ),
                onExecute = onRejoin,
            )
        }

        // Carries no action; the caller's state alone decides how the removal is presented.
        fun createRemovedFromNetwork(state: ExternalMembershipStatusStepState): ExternalMembershipStatusStep
        {
            return ExternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(
                    stringRes = R.string.removed_from_network,
                ),
            )
        }

        fun createRequestDeclined(state: ExternalMembershipStatusStepState): ExternalMembershipStatusStep
        {
            return ExternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(
                    stringRes = R.string.request_declined,
                ),
            )
        }

        fun createUnableToJoin(state: ExternalMembershipStatusStepState): ExternalMembershipStatusStep
        {
            return ExternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(
                    stringRes = R.string.unable_to_join,
                ),
            )
        }

        // No action is attached, so executing this step does nothing.
        fun createViewPlansOnWeb(state: ExternalMembershipStatusStepState): ExternalMembershipStatusStep
        {
            return ExternalMembershipStatusStep(
                state = state,
                title = MNString.fromStringRes(
                    stringRes = R.string.view_plans_on_web,
                ),
            )
        }
    }
}
