package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.payments.PlanAboutLauncher

/**
 * Opens the screen that a navigation model names as soon as the model is set; the last model
 * stays readable afterwards.
 */
object NavigationController {
    var model: InternalChoosePlanToJoinModel? = null
        set(value) {
            field = value
            value?.navigate()
        }
}

/** Choosing a plan of the bundle [bundleId] to join it: opens that bundle's plans. */
data class InternalChoosePlanToJoinModel(val bundleId: Long) {
    fun navigate() = PlanAboutLauncher.forBundle(bundleId)
        .withBundleInviteToken(InternalOnboarding.paymentInfo.bundleInviteToken)
        .go()
}
