package com.syrino.android.features.onboarding.internal.strategy.exit

import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy

/**
 * A marker put below the top of the strategy stack: going back to it exits onboarding instead of
 * returning to the flows before it.
 */
class InternalPointOfNoReturnStrategy : BaseInternalStrategy(InternalOnboardingStrategy.ABORT)
