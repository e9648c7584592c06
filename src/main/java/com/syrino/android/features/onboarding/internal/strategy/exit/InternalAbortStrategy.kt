package com.syrino.android.features.onboarding.internal.strategy.exit

import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

/** Begun when the strategy stack runs empty: its only screen is EXIT, which closes onboarding. */
class InternalAbortStrategy : BaseInternalStrategy(InternalOnboardingStrategy.ABORT)
