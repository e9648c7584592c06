package com.syrino.android.features.onboarding.internal.models.constants

import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen.EXIT
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen.MEMBERSHIP_STATUS as STATUS
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen.PAYMENT_CONFIRMATION as PAYMENT
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen.PLAN_SELECTION as PLANS
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import com.syrino.android.features.onboarding.internal.strategy.InternalNoOpStrategy
import com.syrino.android.features.onboarding.internal.strategy.exit.InternalAbortStrategy

/**
 * The flows of internal onboarding (joining a bundle from inside the app), each with the screens
 * it walks through in order. A prime strategy is a main flow that helper flows serve.
 */
enum class InternalOnboardingStrategy(val isPrimeStrategy: Boolean, vararg val screens: InternalOnboardingScreen) {
    NONE(false),
    ABORT(false, EXIT),
    LAUNCH_INTERNAL_ONBOARDING(true, PLANS, PAYMENT),
    RESUME_INTERNAL_ONBOARDING(true, STATUS),
    PAID_HEAD(true, PLANS),
    PAID_TAIL(false, PAYMENT),
    PLAN_MODIFICATION(true, PLANS, PAYMENT),
    MEMBERSHIP_STATUS(true, STATUS),
    INTERNAL_GATES(false, STATUS),
    PRIVATE_QUESTIONS_AND_APPROVAL(false, STATUS),
    PRIVATE_RESUME_QUESTIONS_TAIL(false, STATUS),
    CANCEL_PROGRESS(false, STATUS),
    COMPLETION(true, EXIT);

    fun createStrategyInstance(): BaseInternalStrategy = when (this) {
        NONE -> InternalNoOpStrategy()
        ABORT -> InternalAbortStrategy()
        else -> BaseInternalStrategy(this)
    }

    companion object {
        @JvmStatic
        fun getEnumeratedType(strategy: BaseInternalStrategy): InternalOnboardingStrategy = strategy.currentStrategyType
    }
}
