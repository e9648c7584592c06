package com.syrino.android.features.onboarding.internal.strategy

import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy

/** The strategy in place before any flow starts: it shows nothing and goes nowhere. */
class InternalNoOpStrategy : BaseInternalStrategy(InternalOnboardingStrategy.NONE) {
    override fun begin(from: com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen) = Unit
    override fun resume() = Unit
    override fun goForward() = Unit
    override fun finish() = Unit
}
