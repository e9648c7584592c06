package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData.GateType
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem.*
import com.syrino.android.features.onboarding.external.models.rest.response.ExternalMembershipStatusData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessStatusData
import com.syrino.android.presenters.utils.SubscriptionHandler
import onboarding.callbacks2.MembershipProblemConsumer
import timber.log.Timber

/**
 * The signed-in user's standing in the current network, and the problem that keeps them out of it
 * (banned, removed, a private network's questions and approval, a paid network's bundle, gates and
 * payment). diagnose fetches what the network kind needs and recomputes the problem.
 */
class ExternalMembershipStatus {
    var status = ExternalMembershipStatusData()
    var profileQuestionsStatus = RequestAccessStatusData()
    /** The membership status fetched with an invite request's answers, kept for the gates screens. */
    var ifInviteStatus: ExternalMembershipStatusData? = null
    var problem: ExternalMembershipProblem = UNKNOWN
    var isSwitchingBundles = false

    /** Any known problem other than NONE keeps the user out of the network. */
    val hasCriticalProblem: Boolean
        get() = problem != NONE && problem != UNKNOWN

    val firstPlan: PlanData
        get() = status.bundle.getFirstPlan()

    val gateType: GateType
        get() = when {
            status.approvalGateRequired && status.profileQuestionsGateRequired -> GateType.QUESTIONS_WITH_APPROVAL
            status.profileQuestionsGateRequired -> GateType.QUESTIONS_ONLY
            status.approvalGateRequired -> GateType.APPROVAL_ONLY
            else -> GateType.GATELESS
        }

    val problemDescription: String
        get() = status.inviteRequest.rejectionReason

    val bundleName: String
        get() = status.bundle.name

    val tokenName: String
        get() = firstPlan.tokenGate.tokenName

    fun isNonpaidBundle(): Boolean = status.bundle.isNonpaid()

    fun isFirstPlanTokenGated(): Boolean = firstPlan.isTokenGated

    fun isFirstPlanFree(): Boolean = firstPlan.isFree

    fun clear() {
        problem = UNKNOWN
        status = ExternalMembershipStatusData()
        profileQuestionsStatus = RequestAccessStatusData()
        ifInviteStatus = null
    }

    /**
     * Banned and removed users are refused at once; a paid network reads the membership status and
     * a private one the request access status (MembershipProblemConsumer recomputes the problem, a
     * paid network's only once a bundle is chosen);
     * any other network has no problem.
     */
    fun diagnose(handler: SubscriptionHandler?, onSuccess: MNConsumer<ExternalMembershipProblem>, onError: MNConsumer<CommandError>) {
        clear()
        val user = User.current()
        val network = Network.current()
        when {
            user.isBanned() -> problem = BANNED
            network.isPaid -> {
                val recompute = MembershipProblemConsumer(this, MNConsumer { onSuccess.accept(it as ExternalMembershipProblem) }, 1)
                // A member who has chosen no bundle yet has none to check for sale: computeProblem sends them to plan selection.
                NetworkPresenter.fetchExternalMembershipStatus(handler, MNConsumer { data ->
                    if (data.bundle.id != -1L || user.isRemoved()) recompute.acceptThrows(data)
                    else { status = data; computeProblem(); onSuccess.accept(problem) }
                }, onError)
                return
            }
            user.isRemoved() -> problem = REMOVED
            network.isPrivate && !user.isMember -> {
                val recompute = MembershipProblemConsumer(this, MNConsumer { onSuccess.accept(it as ExternalMembershipProblem) }, 0)
                NetworkPresenter.fetchRequestAccessStatus(handler, MNConsumer { recompute.acceptThrows(it) }, onError)
                return
            }
            else -> problem = NONE
        }
        Timber.d("Membership Problem: $problem")
        onSuccess.accept(problem)
    }

    /** Recomputes the problem of a private network from its request access status. */
    fun setFlowFromProblem() {
        problem = when (profileQuestionsStatus.status) {
            "approved" -> NONE
            "pending" -> PRIVATE_APPROVAL_PENDING
            "rejected" -> PRIVATE_REQUEST_DENIED
            else -> PRIVATE_QUESTIONS_UNANSWERED
        }
    }

    /**
     * Recomputes the problem of a paid network from the stored membership status. The first
     * matching branch wins, as in InternalMembershipStatus.
     */
    fun computeProblem() {
        val requestStatus = status.inviteRequest.status
        problem = when {
            User.current().isMember && !User.current().isRemoved() -> NONE
            status.bundle.id == -1L -> PAID_BUNDLE_SELECTION
            !status.profileQuestionsGateRequired && !status.approvalGateRequired -> PAID_GATELESS_PENDING_PAYMENT
            status.profileQuestionsGateRequired && !status.profileQuestionsAnswered ->
                if (status.approvalGateRequired) PAID_QUESTIONS_AND_APPROVAL_UNANSWERED else PAID_QUESTIONS_UNANSWERED
            !status.approvalGateRequired -> PAID_QUESTIONS_PENDING_PAYMENT
            requestStatus == "pending" ->
                if (status.profileQuestionsGateRequired) PAID_QUESTIONS_AND_APPROVAL_PENDING else PAID_APPROVAL_PENDING
            requestStatus == "approved" ->
                if (status.profileQuestionsGateRequired) PAID_QUESTIONS_AND_APPROVAL_PENDING_PAYMENT else PAID_APPROVAL_PENDING_PAYMENT
            requestStatus == "rejected" ->
                if (status.profileQuestionsGateRequired) PAID_QUESTIONS_AND_APPROVAL_DENIED else PAID_APPROVAL_DENIED
            else -> UNKNOWN
        }
    }

    /** Starts the membership of a bundle's plan; the returned status is stored and diagnosed. */
    fun createMembershipStatus(
        handler: SubscriptionHandler?,
        bundleId: Long,
        planId: Long,
        bundleInviteToken: String?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    ) {
        NetworkPresenter.createExternalMembershipStatus(handler, bundleId, planId, bundleInviteToken, MNConsumer { data ->
            status = data
            computeProblem()
            onSuccess.run()
        }, onError)
    }

    /** Fetches the membership status again and recomputes the problem. */
    fun refreshMembershipStatus(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        NetworkPresenter.fetchExternalMembershipStatus(handler, MNConsumer { data ->
            status = data
            computeProblem()
            onSuccess.run()
        }, onError)
    }

    /** A removed user rejoins the current network; the status is refreshed afterwards. */
    fun joinCurrentNetwork(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        NetworkPresenter.restoreNetworkMembership(handler, { refreshMembershipStatus(handler, onSuccess, onError) }, onError)
    }

    companion object {
        /**
         * Hands the status's bundle (id, name, archivedAt and avatar URLs) and plan to the
         * onboarding credentials, as InternalMembershipStatus does for its payment info.
         */
        @JvmStatic
        fun modelFromData(data: ExternalMembershipStatusData, plan: PlanData) {
            val bundle = BundleData()
            bundle.id = data.bundle.id
            bundle.name = data.bundle.name
            bundle.archivedAt = data.bundle.archivedAt
            bundle.avatarUrls = data.bundle.avatarUrls
            ExternalOnboarding.userCredentials.setBundlePlanAndInviteToken(bundle, plan)
        }
    }
}
