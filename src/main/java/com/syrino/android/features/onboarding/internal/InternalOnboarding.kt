package com.syrino.android.features.onboarding.internal

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatus
import com.syrino.android.features.onboarding.internal.models.InternalOnboardingNavigator
import com.syrino.android.features.onboarding.internal.models.InternalRequestAccess
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingResultStatus
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.comments.DraftPostFlowConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import solmebex.DispatchConsumer
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * Process-wide holder of internal onboarding (joining or changing a bundle from inside the app):
 * the chosen bundle and plan, the membership status, the screening answers and the strategy
 * navigator, until clear() resets them.
 */
object InternalOnboarding {
    val navigator = InternalOnboardingNavigator()
    val paymentInfo = ExternalUserCredentials()
    val membershipStatus = InternalMembershipStatus()
    val requestAccess = InternalRequestAccess()

    /** The bundle gate types this app can walk a member through. */
    val supportedGateTypes: Array<String> = BundleThinData.GateType.values().map { it.name.lowercase() }.toTypedArray()

    @set:JvmName("assignResultStatus")
    var resultStatus: InternalOnboardingResultStatus = InternalOnboardingResultStatus.DISMISSED

    fun setResultStatus(status: InternalOnboardingResultStatus) {
        resultStatus = status
    }
    var onInternalOnboardingExitResults: MNBiConsumer<InternalOnboardingResultStatus, CommandError>? = null

    val isSwitchingBundles: Boolean
        get() = membershipStatus.isSwitchingBundles

    val hasAvailableNetwork: Boolean
        get() = AppSession.hasCurrentNetwork

    /**
     * Refreshes the bundle, stores it with the chosen plan, then reads the member's status for it: no
     * problem completes at once, a new session records the pending bundle and refreshes the status,
     * any other problem shows cancel-progress (new users) or membership status (existing ones).
     * connector and onLaunched both receive the result when onboarding exits.
     */
    @JvmStatic
    fun launchOnboarding(
        context: SubscriptionHandler,
        lifecycleScope: CoroutineScope,
        bundle: BundleData,
        selectedPlan: PlanData,
        isExistingUser: Boolean = false,
        connector: MNBiConsumer<InternalOnboardingResultStatus, CommandError>? = null,
        onLaunched: MNBiConsumer<InternalOnboardingResultStatus, CommandError>? = null,
        onBundleUpdated: ((BundleData) -> Unit)? = null,
    ) {
        Timber.d("Launching Internal Onboarding for bundle ${bundle.id}...")
        clear()
        onInternalOnboardingExitResults = MNBiConsumer { status, error ->
            connector?.accept(status, error)
            onLaunched?.accept(status, error)
        }
        val fail = MNConsumer<CommandError> { error ->
            resultStatus = InternalOnboardingResultStatus.ERROR
            onInternalOnboardingExitResults?.accept(resultStatus, error)
        }
        val bundleInviteToken = DeepLinkContext.bundleTokenOrNull
        NetworkPresenter.getBundle(context, bundle.id, bundleInviteToken, MNConsumer { freshBundle ->
            onBundleUpdated?.invoke(freshBundle)
            paymentInfo.setBundlePlanAndInviteToken(freshBundle, freshBundle.plans.firstOrNull { it.id == selectedPlan.id } ?: selectedPlan, bundleInviteToken)
            // The member's status for the bundle picks where onboarding goes (DispatchConsumer 24)
            val destination = DispatchConsumer(membershipStatus, DraftPostFlowConsumer<InternalMembershipProblem>(freshBundle, lifecycleScope, context, isExistingUser), 24)
            NetworkPresenter.fetchInternalMembershipStatus(context, freshBundle.id, MNConsumer { destination.accept(it) }, fail)
        }, fail)
    }

    fun begin() = navigator.beginLaunch()

    fun beginPlanModification() = navigator.beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION)

    fun beginMembershipPlanSelection() = navigator.beginStrategy(InternalOnboardingStrategy.PAID_HEAD)

    fun finishInternalOnboarding() {
        resultStatus = InternalOnboardingResultStatus.COMPLETED
        navigator.beginStrategy(InternalOnboardingStrategy.COMPLETION)
    }

    @JvmStatic
    fun clear() {
        Timber.d("Cleaning Up Internal Onboarding Data...")
        navigator.clearStrategyStack()
        paymentInfo.clear()
        membershipStatus.clear()
        requestAccess.clear()
        resultStatus = InternalOnboardingResultStatus.DISMISSED
    }
}
