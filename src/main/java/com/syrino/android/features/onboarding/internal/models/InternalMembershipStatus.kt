/*
 * Works out which onboarding step keeps the current user from a bundle, and reports it as an
 * InternalMembershipProblem. diagnose first checks the user's acquired bundles locally. Only when
 * that check fails does it fetch status data, store it in membershipStatusData and run
 * determineProblem, which classifies it from the gate flags and the invite request status. The
 * derived properties read whatever membershipStatusData holds at that moment: the last fetch, or
 * the empty value that clear leaves. refreshMembershipStatus refetches the status, and for any
 * result other than NONE it deletes the stored progress through cancelProgress.
 */
package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData.GateType
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem.*
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber.Forest.d
import timber.log.Timber.Forest.e

class InternalMembershipStatus {
    /**
     * Replaced whole by each fetch and reset to a new instance by clear; every derived property
     * below reads from it.
     */
    var membershipStatusData = InternalMembershipStatusData()
    private val requestAccessStatus = RequestAccessStatusData()
    /**
     * Holds the last classification; it starts as UNKNOWN and is reset to UNKNOWN until diagnose
     * or determineProblem assigns it.
     */
    var problem: InternalMembershipProblem = UNKNOWN

    val firstPlan: PlanData
        get() {
            return membershipStatusData.bundle.getFirstPlan()
        }

    val gateType: GateType
        get() {
            // The combined case must come first, or a bundle that needs both gates would match a
            // single-gate branch. Example: approval true and questions false gives APPROVAL_ONLY.
            return when {
                membershipStatusData.approvalGateRequired && membershipStatusData.profileQuestionsGateRequired -> {
                    GateType.QUESTIONS_WITH_APPROVAL
                }

                membershipStatusData.profileQuestionsGateRequired -> {
                    GateType.QUESTIONS_ONLY
                }

                membershipStatusData.approvalGateRequired -> {
                    GateType.APPROVAL_ONLY
                }

                else -> {
                    GateType.GATELESS
                }
            }
        }

    var isSwitchingBundles = false

    /**
     * Classifies membershipStatusData, and the first matching branch wins, so order matters.
     * Example: questions gate on, approval off, answered true, neither allQuestionsRequired nor
     * allQuestionsOptional, and not all required answers given. That case passes every question
     * branch, and unless the status is approved or rejected it ends as UNKNOWN.
     */
    fun determineProblem() {
        problem = when {
            // A member who holds the bundle has no problem, as diagnose finds before any fetch.
            User.current().hasAcquiredBundle(membershipStatusData.bundle.id) -> NONE

            // With neither gate required, only payment remains, whatever the invite status.
            !membershipStatusData.profileQuestionsGateRequired && !membershipStatusData.approvalGateRequired -> {
                PAID_GATELESS_PENDING_PAYMENT
            }

            membershipStatusData.profileQuestionsGateRequired && !membershipStatusData.approvalGateRequired && !membershipStatusData.profileQuestionsAnswered -> {
                PAID_QUESTIONS_UNANSWERED
            }

            // Reached only once answers are recorded; any one of the three bundle or
            // request-access conditions is enough.
            membershipStatusData.profileQuestionsGateRequired && !membershipStatusData.approvalGateRequired && (membershipStatusData.bundle.allQuestionsRequired || membershipStatusData.bundle.allQuestionsOptional || InternalOnboarding.requestAccess.getAllRequiredQuestionsAnswered()) -> {
                PAID_QUESTIONS_PENDING_PAYMENT
            }

            // Pending is matched as an exact lowercase string, as are approved and rejected below.
            membershipStatusData.approvalGateRequired && !membershipStatusData.profileQuestionsGateRequired &&

                membershipStatusData.inviteRequest.status == "pending" -> {
                PAID_APPROVAL_PENDING
            }

            membershipStatusData.approvalGateRequired && membershipStatusData.profileQuestionsGateRequired && !membershipStatusData.profileQuestionsAnswered -> {
                PAID_QUESTIONS_AND_APPROVAL_UNANSWERED
            }

            membershipStatusData.approvalGateRequired && membershipStatusData.profileQuestionsGateRequired && membershipStatusData.profileQuestionsAnswered &&

                membershipStatusData.inviteRequest.status == "pending" -> {
                PAID_QUESTIONS_AND_APPROVAL_PENDING
            }

            // Approved and rejected are checked only after every pending and unanswered case has
            // failed. The gate type chooses the payment or denial problem, and any other gate type
            // logs an error and yields UNKNOWN.
            membershipStatusData.inviteRequest.status == "approved" -> {
                when (gateType) {
                    GateType.APPROVAL_ONLY -> PAID_APPROVAL_PENDING_PAYMENT
                    GateType.QUESTIONS_WITH_APPROVAL -> QUESTIONS_AND_APPROVAL_PENDING_PAYMENT
                    else -> {
                        e("Request for approval was approved but not sure of the gate type to be approved on.")
                        UNKNOWN
                    }
                }
            }

            membershipStatusData.inviteRequest.status == "rejected" -> {
                when (gateType) {
                    GateType.APPROVAL_ONLY -> PAID_APPROVAL_DENIED
                    GateType.QUESTIONS_WITH_APPROVAL -> PAID_QUESTIONS_AND_APPROVAL_DENIED
                    else -> {
                        e("Request for approval was rejected but not sure of the gate type to be rejected on.")
                        UNKNOWN
                    }
                }
            }

            else -> {
                // Catches combinations not matched above, such as an approval-gated request whose
                // status is neither pending, approved nor rejected.
                e("Request for approval was neither approved nor rejected.")
                UNKNOWN
            }
        }
    }

    val problemDescription: String
        get() {
            return membershipStatusData.inviteRequest.rejectionReason
        }

    val bundleName: String
        get() {
            return membershipStatusData.bundle.name
        }

    val tokenName: String
        get() = firstPlan.tokenGate.tokenName

    val isNonpaidBundle: Boolean
        get() {
            return membershipStatusData.bundle.isNonpaid()
        }

    val isEmpty: Boolean
        get() {
            return membershipStatusData.isEmpty
        }

    val isFirstPlanTokenGated: Boolean
        get() {
            return firstPlan.isTokenGated
        }

    val isFirstPlanFree: Boolean
        get() {
            return firstPlan.isFree
        }

    /**
     * Resets both problem and status data, so a new diagnosis cannot read results left from an
     * earlier bundle.
     */
    fun clear() {
        d("Clearing Previous Diagnostic Data...")
        problem = UNKNOWN
        membershipStatusData = InternalMembershipStatusData()
    }

    /**
     * onSuccess receives the final problem, either at once or after the fetch; onError receives
     * only fetch failures.
     */
    fun diagnose(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<InternalMembershipProblem>,
        onError: MNConsumer<CommandError>
    ) {
        clear()

        d("Determining status of Internal Onboarding...")

        d("Computing Problem...")
        problem = when {
            // Checks the bundle in the shared payment info rather than membershipStatusData, which
            // clear has just emptied.
            User.current().hasAcquiredBundle(InternalOnboarding.paymentInfo.bundle.id) -> {
                d("Membership Valid for Bundle. No Problems.")
                NONE
            }

            else -> STALE_MEMBERSHIP_STATUS
        }

        when (problem) {
            NONE -> {
                d("No membership problems found.")
                onSuccess.accept(problem)
            }

            STALE_MEMBERSHIP_STATUS -> {
                d("Problem Detected! - " + problem)
                d("Fetching Internal Membership Status...")
                // The response replaces the status data before determineProblem runs, so the
                // problem passed to onSuccess reflects the new data.
                NetworkPresenter.fetchInternalMembershipStatus(
                    handler,
                    InternalOnboarding.paymentInfo.bundle.id,
                    { internalMembershipStatus: InternalMembershipStatusData ->
                        membershipStatusData = internalMembershipStatus

                        determineProblem()

                        onSuccess.accept(problem)
                    },
                    { error: CommandError -> onError.accept(error) }
                )
            }

            else -> {
                // Reports any other problem without fetching.
                d("Problem Detected! - " + problem)
                onSuccess.accept(problem)
            }
        }
    }

    /**
     * Asks NetworkPresenter to delete the membership status for bundleId and routes success or the
     * error to the matching callback; it changes no local state.
     */
    fun cancelProgress(handler: SubscriptionHandler?, bundleId: Long, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        NetworkPresenter.deleteInternalMembershipStatus(
            handler,
            bundleId,
            {
                onSuccess.run()
            },
            { error ->
                onError.accept(error)
            }
        )
    }

    /**
     * On NONE it calls onSuccess directly. Any other problem first goes through cancelProgress,
     * which then calls onSuccess or onError, so onSuccess also fires after a successful delete.
     */
    fun refreshMembershipStatus(
        handler: SubscriptionHandler?,
        bundleId: Long,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    ) {
        NetworkPresenter.fetchInternalMembershipStatus(handler,
            bundleId,
            { statusDetails ->
                membershipStatusData = statusDetails
                determineProblem()
                if (NONE == problem) {
                    onSuccess.run()
                } else {
                    cancelProgress(handler, bundleId, onSuccess, onError)
                }
            }, { error -> onError.accept(error) })
    }

    companion object {
        /**
         * Builds a new BundleData with only id, name, archivedAt and avatarUrls copied from the
         * status bundle. It stores that with the given plan in the shared payment info, and every
         * other bundle field keeps its BundleData default.
         */
        fun applyBundlePlan(
            requestAccessStatus: InternalMembershipStatusData,
            activePlanData: PlanData
        ) {
            var bundleData = BundleData()
            bundleData.id = requestAccessStatus.bundle.id
            bundleData.name = requestAccessStatus.bundle.name
            bundleData.archivedAt = requestAccessStatus.bundle.archivedAt
            bundleData.avatarUrls = requestAccessStatus.bundle.avatarUrls
            InternalOnboarding.paymentInfo.setBundlePlanAndInviteToken(
                bundleData,
                activePlanData
            )
        }
    }
}
